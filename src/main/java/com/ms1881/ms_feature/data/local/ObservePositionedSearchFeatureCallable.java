/*
 * Maps the first feature row whose url ends in "/positioned" to an MSFeature for the Flow from
 * MSFeatureDao_Impl.observePositionedSearchFeature. It returns null when there is none. Room calls
 * call() again each time the feature table changes. The same query object serves every run, so
 * each run opens and closes its own cursor. Columns are resolved by name, and enum text goes
 * through the DAO's converters.
 */
package com.ms1881.ms_feature.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ms1881.ms_feature.data.domain.MSFeature;
import com.ms1881.ms_feature.data.domain.MSFeatureInputType;
import com.ms1881.ms_feature.data.domain.MSLaunchScheme;
import com.ms1881.ms_feature.data.domain.MSSearchType;

import java.util.concurrent.Callable;

class ObservePositionedSearchFeatureCallable implements Callable<MSFeature> {
  /**
   * Shared by every run of the flow rather than used once.
   */
  final RoomSQLiteQuery statement;

  /**
   * Supplies the database handle and the string-to-enum converters.
   */
  final MSFeatureDao_Impl dao;

  ObservePositionedSearchFeatureCallable(MSFeatureDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public MSFeature call() throws Exception {
    // Final locals declared before the try and set once per run inside the row branch.
    final String _tmp;
    final String _tmp_1;
    final String _tmp_2;
    final String _tmp_3;
    final int _tmp_4;
    final int _tmp_5;
    final boolean _tmp_6;
    final boolean _tmp_7;
    final boolean _tmp_8;
    final boolean _tmp_9;
    final MSFeatureInputType _tmp_10;
    final MSSearchType _tmp_11;
    final MSLaunchScheme _tmp_12;
    // Each run opens a new cursor on the same query, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.db, statement, false, null);
    try {
      // Looking up columns by name keeps the mapping correct whatever column order SELECT *
      // produces; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFeatureDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "featureDataId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfSuggestions = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestions");
      final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyName");
      final int _cursorIndexOfWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "warn");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfIvr = CursorUtil.getColumnIndexOrThrow(_cursor, "ivr");
      final int _cursorIndexOfSearchBar = CursorUtil.getColumnIndexOrThrow(_cursor, "searchBar");
      final int _cursorIndexOfInputs = CursorUtil.getColumnIndexOrThrow(_cursor, "inputs");
      final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
      final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "schema");
      final MSFeature _result;
      // After each table change only the first matching row is emitted; if no url ends in
      // "/positioned", the flow emits null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        // The boxed Integer keeps a NULL id as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpFeatureDataId;
        // Read as a plain int with no null check.
        _tmpFeatureDataId = _cursor.getInt(_cursorIndexOfFeatureDataId);
        // Optional text columns check isNull first so NULL maps to null.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSuggestions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSuggestions);
        }
        final String _tmpFriendlyName;
        if (_cursor.isNull(_cursorIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
        }
        final String _tmpWarn;
        if (_cursor.isNull(_cursorIndexOfWarn)) {
          _tmpWarn = null;
        } else {
          _tmpWarn = _cursor.getString(_cursorIndexOfWarn);
        }
        // Stored integers become flags by != 0: 0 gives false and 1 gives true.
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmp_6 = _tmp_4 != 0;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVisible);
        _tmp_7 = _tmp_5 != 0;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIvr);
        _tmp_8 = _tmp_13 != 0;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfSearchBar);
        _tmp_9 = _tmp_14 != 0;
        final String _tmp_15;
        // A null string gives a null enum, and any unlisted name throws IllegalArgumentException,
        // which surfaces through the flow.
        _tmp_15 = _cursor.getString(_cursorIndexOfInputs);
        _tmp_10 = dao.__MSFeatureInputType_stringToEnum(_tmp_15);
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfSearchType);
        _tmp_11 = dao.__MSSearchType_stringToEnum(_tmp_16);
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfSchema);
        _tmp_12 = dao.__MSLaunchScheme_stringToEnum(_tmp_17);
        // Arguments follow the fifteen-column order the insert adapters bind.
        _result = new MSFeature(_tmpId,_tmpFeatureDataId,_tmp,_tmp_1,_tmp_2,_tmp_3,_tmpFriendlyName,_tmpWarn,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Only the cursor is closed per run, whether mapping succeeds or throws.
      _cursor.close();
    }
  }

  // The flow reruns this callable on every table change, so the statement is only released here.
  @Override
  protected void finalize() {
    statement.release();
  }
}
