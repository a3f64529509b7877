/*
 * Marks matching conferences as cancelled when run. It binds the given UUID into the DAO's shared
 * cancel statement and executes it inside a database transaction. It then hands the statement back
 * to the DAO.
 */
package com.ms1881.groups.conferences.data.local;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class CancelConferenceCallable implements Callable<Unit> {
  final String uuid;

  final PhoneConferenceDao_Impl dao;

  CancelConferenceCallable(final PhoneConferenceDao_Impl impl, final String uuid) {
    this.dao = impl;
    this.uuid = uuid;
  }

  @Override
  public Unit call() throws Exception {
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfCancelConference.acquire();
    int _argIndex = 1;
    // A null uuid binds NULL, and LIKE against NULL matches no row, so the call then changes
    // nothing.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // Release only follows endTransaction, so the borrowed statement stays held until the
    // transaction closes, even when the update throws.
    dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
      dao.__preparedStmtOfCancelConference.release(_stmt);
    }
  }
}
