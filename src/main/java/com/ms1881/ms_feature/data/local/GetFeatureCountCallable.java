/*
 * Runs the COUNT(id) query from MSFeatureDao_Impl.getFeatureCount and returns the count as an
 * Integer, closing the cursor and releasing the query afterwards.
 */
package com.ms1881.ms_feature.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class GetFeatureCountCallable implements Callable<Integer> {
  final RoomSQLiteQuery statement;

  final MSFeatureDao_Impl dao;

  GetFeatureCountCallable(MSFeatureDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Integer call() throws Exception {
    final Integer _result;
    final Cursor _cursor = DBUtil.query(dao.db, statement, false, null);
    try {
      // An aggregate always returns one row, so an empty table reads as 0 here rather than null.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // The query selects exactly one column, so it is read by position 0 and not looked up by
        // name.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }
}
