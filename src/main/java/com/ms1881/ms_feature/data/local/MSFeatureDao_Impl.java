/*
 * Implements the feature table's DAO on a RoomDatabase. Suspending reads and the list insert run
 * through CoroutinesRoom with small Callable classes, and a Flow watches the row whose url ends in
 * "/positioned". Blocking single and list writes run in explicit transactions. The constructor
 * builds four entity adapters and a delete-all statement that share this instance's database.
 * Adapters and readers call back into the package-private converters to store the three enum
 * columns as constant names and read them back. Each read acquires a fresh RoomSQLiteQuery, which
 * the callable releases after use.
 */
package com.ms1881.ms_feature.data.local;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import com.ms1881.ms_feature.data.domain.MSFeature;
import com.ms1881.ms_feature.data.domain.MSFeatureInputType;
import com.ms1881.ms_feature.data.domain.MSLaunchScheme;
import com.ms1881.ms_feature.data.domain.MSSearchType;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSFeatureDao_Impl extends MSFeatureDao {
  // Package-private so the callables and adapters in this package can query and open transactions
  // on the same database.
  final RoomDatabase db;

  // Package-private because InsertFeaturesCallable calls it directly; it backs insertForced and
  // insertFeatures.
  final EntityInsertionAdapter<MSFeature> insertAdapter;

  // Backs both insert overloads.
  private final EntityInsertionAdapter<MSFeature> insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<MSFeature> deleteAdapter;

  // Backs update, matching rows by id.
  private final EntityDeletionOrUpdateAdapter<MSFeature> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public MSFeatureDao_Impl(RoomDatabase database) {
    this.db = database;
    this.insertAdapter = new MSFeatureInsertAdapter(this, database);
    this.insertIgnoreAdapter = new MSFeatureInsertIgnoreAdapter(this, database);
    this.deleteAdapter = new MSFeatureDeleteAdapter(this, database);
    this.updateAdapter = new MSFeatureUpdateAdapter(this, database);
    this.deleteAllStatement = new DeleteAllFeaturesStatement(this, database);
  }

  @Override
  public Object insertFeatures(final List<MSFeature> features,
      Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable in a transaction context, and
    // InsertFeaturesCallable also brackets its own insert.
    return CoroutinesRoom.execute(db, true, new InsertFeaturesCallable(this, features), continuation);
  }

  @Override
  public Object getDefaultFeature(Continuation<? super MSFeature> continuation) {
    // Several rows may have isDefault = 1; the callable keeps only the first.
    final String _sql = "SELECT * From feature WHERE isDefault = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new GetDefaultFeatureCallable(this, _statement), continuation);
  }

  @Override
  public Object getPositionedSearchFeature(Continuation<? super MSFeature> continuation) {
    // The leading % matches any prefix, so only urls ending in "/positioned" qualify.
    final String _sql = "SELECT * From feature WHERE url LIKE  '%/positioned'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new GetPositionedSearchFeatureCallable(this, _statement), continuation);
  }

  @Override
  public Flow<MSFeature> observePositionedSearchFeature() {
    final String _sql = "SELECT * From feature WHERE url LIKE  '%/positioned'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the callable whenever the feature table is invalidated and emits the new first
    // match, or null.
    return CoroutinesRoom.createFlow(db, false, new String[]{"feature"}, new ObservePositionedSearchFeatureCallable(this, _statement));
  }

  @Override
  public Object getTextSearchFeature(Continuation<? super MSFeature> continuation) {
    final String _sql = "SELECT * From feature WHERE url LIKE  '%/text'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new GetTextSearchFeatureCallable(this, _statement), continuation);
  }

  @Override
  public Object getIdSearchFeature(Continuation<? super MSFeature> continuation) {
    final String _sql = "SELECT * From feature WHERE url LIKE  '%/id'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new GetIdSearchFeatureCallable(this, _statement), continuation);
  }

  @Override
  public Object getFeatureBySearchType(final String searchType,
      Continuation<? super MSFeature> continuation) {
    // Without wildcards, LIKE acts as a case-insensitive equality on the stored constant name, so
    // "nearby" finds a row stored as "NEARBY"; a % or _ inside the argument still acts as a
    // wildcard.
    final String _sql = "SELECT * FROM feature WHERE searchType LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and LIKE NULL matches no row, so the call then returns null.
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new GetFeatureBySearchTypeCallable(this, _statement), continuation);
  }

  @Override
  public Object getFeatureCount(Continuation<? super Integer> continuation) {
    // COUNT(id) counts only rows whose id is not NULL.
    final String _sql = "SELECT COUNT(id) from feature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new GetFeatureCountCallable(this, _statement), continuation);
  }

  // Empty because the enums are converted by the methods below rather than by registered type
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores each constant as its own name; null stays null, and the default branch throws only for
  // a constant this switch does not list.
  final String __MSFeatureInputType_enumToString(final MSFeatureInputType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case NUMERIC:
      return "NUMERIC";
      case TEXT:
      return "TEXT";
      case UNDEFINED:
      return "UNDEFINED";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Same mapping for search types: HISTORY is stored as "HISTORY".
  final String __MSSearchType_enumToString(final MSSearchType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case HISTORY:
      return "HISTORY";
      case NEARBY:
      return "NEARBY";
      case UNDEFINED:
      return "UNDEFINED";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Same mapping for launch schemes, with all six listed constants stored under their names.
  final String __MSLaunchScheme_enumToString(final MSLaunchScheme _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case TEL:
      return "TEL";
      case MS:
      return "MS";
      case MS_NO_RESULT:
      return "MS_NO_RESULT";
      case HTTPS_EXTERNAL_BROWSER:
      return "HTTPS_EXTERNAL_BROWSER";
      case HTTPS_WEB_VIEW:
      return "HTTPS_WEB_VIEW";
      case UNDEFINED:
      return "UNDEFINED";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __MSFeatureInputType_enumToString: "TEXT" gives TEXT, but any other string,
  // including another case such as "Text", throws, and the read fails.
  final MSFeatureInputType __MSFeatureInputType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "NUMERIC":
      return MSFeatureInputType.NUMERIC;
      case "TEXT":
      return MSFeatureInputType.TEXT;
      case "UNDEFINED":
      return MSFeatureInputType.UNDEFINED;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Matching is by exact string, so the case order here, unlike the writer's, changes nothing.
  final MSSearchType __MSSearchType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "NEARBY":
      return MSSearchType.NEARBY;
      case "HISTORY":
      return MSSearchType.HISTORY;
      case "UNDEFINED":
      return MSSearchType.UNDEFINED;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // All six names written by __MSLaunchScheme_enumToString come back to the same constants.
  final MSLaunchScheme __MSLaunchScheme_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "HTTPS_EXTERNAL_BROWSER":
      return MSLaunchScheme.HTTPS_EXTERNAL_BROWSER;
      case "MS_NO_RESULT":
      return MSLaunchScheme.MS_NO_RESULT;
      case "MS":
      return MSLaunchScheme.MS;
      case "TEL":
      return MSLaunchScheme.TEL;
      case "HTTPS_WEB_VIEW":
      return MSLaunchScheme.HTTPS_WEB_VIEW;
      case "UNDEFINED":
      return MSLaunchScheme.UNDEFINED;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // MSDao write: a conflicting row is kept and -1 is returned.
  @Override
  public long insert(final MSFeature obj) {
    // Room's guard against making this blocking write while a suspending transaction is open.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long _result = insertIgnoreAdapter.insertAndReturnId(obj);
      // Skipped if the adapter throws, so endTransaction rolls the insert back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // MSDao write: a conflicting row is replaced.
  @Override
  public long insertForced(final MSFeature obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long _result = insertAdapter.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // MSDao write: returns the number of rows changed, 0 or 1.
  @Override
  public int update(final MSFeature obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed.
      final int _result = updateAdapter.handle(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final MSFeature obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An entity with a null id binds NULL in the WHERE clause and deletes nothing.
      deleteAdapter.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, -1 for each ignored row.
  @Override
  public List<Long> insert(final List<? extends MSFeature> objects) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Gives one id for each input, in input order.
      final List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(objects);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, conflicting rows replaced.
  @Override
  public List<Long> insertForced(final List<? extends MSFeature> objects) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A failure on any element rolls back the whole list, because setTransactionSuccessful is
      // never reached.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(objects);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }
}
