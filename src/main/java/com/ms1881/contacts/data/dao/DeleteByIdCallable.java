/*
 * Deletes the contact row with a given id in its own transaction, using the DAO's shared prepared
 * statement.
 */
package com.ms1881.contacts.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class DeleteByIdCallable implements Callable<Unit> {
  private final ContactInfoDao_Impl dao;
  private final long contactId;

  DeleteByIdCallable(ContactInfoDao_Impl dao, long contactId) {
    this.dao = dao;
    this.contactId = contactId;
  }

  @Override
  public Unit call() throws Exception {
    // The statement is bound before the transaction opens.
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, contactId);
    dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws, so later
      // acquires can reuse it.
      dao.__preparedStmtOfDeleteWithId.release(_stmt);
    }
  }
}
