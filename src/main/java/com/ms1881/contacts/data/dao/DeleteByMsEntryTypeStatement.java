/*
 * Supplies the SQL for deleting contacts by entry type.
 */
package com.ms1881.contacts.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByMsEntryTypeStatement extends SharedSQLiteStatement {
  private final ContactInfoDao_Impl dao;

  DeleteByMsEntryTypeStatement(ContactInfoDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @NonNull
  @Override
  public String createQuery() {
    // LIKE treats % and _ in the bound value as wildcards and, in SQLite, ignores ASCII case.
    final String _query = "DELETE FROM contact WHERE msEntryType LIKE ?";
    return _query;
  }
}
