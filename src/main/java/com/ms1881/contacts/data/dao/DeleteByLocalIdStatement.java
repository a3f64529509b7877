/*
 * Supplies the SQL for deleting all contact rows with a given localId; SharedSQLiteStatement
 * prepares it and hands it out through acquire.
 */
package com.ms1881.contacts.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByLocalIdStatement extends SharedSQLiteStatement {
  private final ContactInfoDao_Impl dao;

  DeleteByLocalIdStatement(ContactInfoDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM contact WHERE localId = ?";
    return _query;
  }
}
