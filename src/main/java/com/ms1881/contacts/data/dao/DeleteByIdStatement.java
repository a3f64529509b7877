/*
 * Supplies the SQL for deleting contact rows by id; SharedSQLiteStatement prepares it and hands it
 * out through acquire.
 */
package com.ms1881.contacts.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByIdStatement extends SharedSQLiteStatement {
  private final ContactInfoDao_Impl dao;

  DeleteByIdStatement(ContactInfoDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM contact WHERE id = ?";
    return _query;
  }
}
