/*
 * Runs the row-count query handed over by the DAO and returns its first column, once for each
 * emission of the DAO's flow. The query object is kept here and released only when this callable
 * is finalized, because the flow can run it again after each table change.
 */
package com.ms1881.groups.conferences.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class CountCallable implements Callable<Integer> {
  final RoomSQLiteQuery statement;

  final PhoneConferenceDao_Impl dao;

  CountCallable(final PhoneConferenceDao_Impl impl, final RoomSQLiteQuery statement) {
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
        // An empty cursor or a NULL count yields null rather than 0.
        if (_cursor.moveToFirst()) {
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
