/*
 * Returns the number of conferences the DAO's bound query counts as completed, and runs again for
 * each emission of the DAO's flow. The query, with its time bound already set, is kept for the
 * life of this callable and released only at finalization, so every run reuses that same time.
 */
package com.ms1881.groups.conferences.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class CountCompletedCallable implements Callable<Integer> {
  final RoomSQLiteQuery statement;

  final PhoneConferenceDao_Impl dao;

  CountCompletedCallable(final PhoneConferenceDao_Impl impl, final RoomSQLiteQuery statement) {
    this.dao = impl;
    this.statement = statement;
  }

  @Override
  protected void finalize() {
    statement.release();
  }

  @Override
  public Integer call() throws Exception {
    dao.__db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
      try {
        final Integer _result;
        if (_cursor.moveToFirst()) {
          // A NULL value or no row at all gives null, not 0.
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getInt(0);
          }
        } else {
          _result = null;
        }
        dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      dao.__db.endTransaction();
    }
  }
}
