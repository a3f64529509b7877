/*
 * Stores and reads search-log entries through Room. Every write binds through __bind, which fixes
 * the column order and converts createdAt and category, and every read goes through __read, which
 * undoes those conversions. Queries return whole lists, or through __firstCallable the first row
 * or null. Blocking writes each run in their own transaction and refuse to run inside a suspending
 * one. Reads and deleteAll suspend through CoroutinesRoom, and observeSearchLog re-runs its query
 * whenever the table changes.
 */
package com.ms1881.home.searchLog.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.core.search.entities.SearchSuggestion;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of SearchLogDao on the search_log table. createdAt is stored as epoch
 * milliseconds so the log sorts by time; a missing createdAt is stored as the current time, as
 * ZonedDateTimeConverter does for the other tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchLogDao_Impl implements SearchLogDao {
  // The database every statement and transaction here runs on.
  private final RoomDatabase __db;

  // INSERT OR IGNORE: a row that clashes with a stored one is skipped and the stored row kept.
  private final EntityInsertionAdapter<SearchSuggestion> __insertionAdapterOfSearchSuggestion;

  // INSERT OR REPLACE: a clashing stored row is deleted and the new one written, so insertForced
  // overwrites.
  private final EntityInsertionAdapter<SearchSuggestion> __insertionAdapterOfSearchSuggestion_1;

  private final EntityDeletionOrUpdateAdapter<SearchSuggestion> __deletionAdapterOfSearchSuggestion;

  // Sets all seven columns, finding the old row by the logId bound again in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<SearchSuggestion> __updateAdapterOfSearchSuggestion;

  // One compiled DELETE, reused across calls while no other caller holds it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both binding and reading categories.
  private final EntryCategoryConverter __entryCategoryConverter = new EntryCategoryConverter();

  public SearchLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchSuggestion = new EntityInsertionAdapter<SearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `search_log` (`logId`,`remoteId`,`createdAt`,`name`,`category`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSuggestion value) {
        __bind(stmt, value);
      }
    };
    // Binds through the same helper as the first insert adapter, so the two differ only in
    // conflict handling.
    this.__insertionAdapterOfSearchSuggestion_1 = new EntityInsertionAdapter<SearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_log` (`logId`,`remoteId`,`createdAt`,`name`,`category`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSuggestion value) {
        __bind(stmt, value);
      }
    };
    // A null logId binds NULL, and "= NULL" matches no row.
    this.__deletionAdapterOfSearchSuggestion = new EntityDeletionOrUpdateAdapter<SearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `search_log` WHERE `logId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSuggestion value) {
        __bindLogId(stmt, 1, value);
      }
    };
    this.__updateAdapterOfSearchSuggestion = new EntityDeletionOrUpdateAdapter<SearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `search_log` SET `logId` = ?,`remoteId` = ?,`createdAt` = ?,`name` = ?,`category` = ?,`lat` = ?,`lon` = ? WHERE `logId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSuggestion value) {
        __bind(stmt, value);
        // The WHERE placeholder is the eighth. Example: updating entry 12 binds 12 at index 1 and
        // at index 8, so the row keeps its id.
        __bindLogId(stmt, 8, value);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        return "DELETE FROM search_log";
      }
    };
  }

  // A null logId is bound as SQL NULL rather than unboxed, which would throw.
  private void __bindLogId(SupportSQLiteStatement stmt, int index, SearchSuggestion value) {
    if (value.getLogId() == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.getLogId());
    }
  }

  // Binds the seven columns in table order.
  private void __bind(SupportSQLiteStatement stmt, SearchSuggestion value) {
    __bindLogId(stmt, 1, value);
    stmt.bindString(2, value.getRemoteId());
    // A null createdAt is stamped with the current time, so every written row has a time to sort
    // on.
    final ZonedDateTime _createdAt = value.getCreatedAt() == null ? ZonedDateTime.now() : value.getCreatedAt();
    // The zone is dropped: the same instant written from any zone stores the same number. Example:
    // one second after the epoch stores 1000.
    stmt.bindLong(3, _createdAt.toInstant().toEpochMilli());
    stmt.bindString(4, value.getName());
    // The category becomes its label; a null category binds NULL.
    final String _tmp = __entryCategoryConverter.fromCategory(value.getCategory());
    if (_tmp == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp);
    }
    stmt.bindDouble(6, value.getLat());
    stmt.bindDouble(7, value.getLon());
  }

  // Reads every row of the cursor into SearchSuggestions.
  private List<SearchSuggestion> __read(Cursor _cursor) {
    // Column positions are looked up by name once per cursor, so the read does not depend on the
    // SELECT's column order; a missing column throws.
    final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
    // Sized to the row count up front.
    final List<SearchSuggestion> _result = new ArrayList<SearchSuggestion>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final ZonedDateTime _createdAt;
      // A NULL createdAt reads back as null, not as the current time; only writes fill the time
      // in.
      if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
        _createdAt = null;
      } else {
        // Read in the device's current zone: the instant is kept, but the zone may differ from the
        // one written.
        _createdAt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(_cursor.getLong(_cursorIndexOfCreatedAt)), ZoneId.systemDefault());
      }
      _result.add(new SearchSuggestion(
          _cursor.getLong(_cursorIndexOfLogId),
          _cursor.getString(_cursorIndexOfRemoteId),
          _createdAt,
          _cursor.getString(_cursorIndexOfName),
          __entryCategoryConverter.toCategory(_cursor.getString(_cursorIndexOfCategory)),
          _cursor.getDouble(_cursorIndexOfLat),
          _cursor.getDouble(_cursorIndexOfLon)));
    }
    return _result;
  }

  // release is false only for observeSearchLog, whose query has to stay bound for every rerun; the
  // one-shot reads release it after their single run.
  private Callable<List<SearchSuggestion>> __listCallable(final RoomSQLiteQuery _statement, final boolean release) {
    return new Callable<List<SearchSuggestion>>() {
      @Override
      public List<SearchSuggestion> call() throws Exception {
        // The cursor is read as returned, without a copy or a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __read(_cursor);
        } finally {
          // Closed even when reading throws.
          _cursor.close();
          if (release) {
            _statement.release();
          }
        }
      }
    };
  }

  // Always releases the statement, since single-row lookups run only once.
  private Callable<SearchSuggestion> __firstCallable(final RoomSQLiteQuery _statement) {
    return new Callable<SearchSuggestion>() {
      @Override
      public SearchSuggestion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SearchSuggestion> _rows = __read(_cursor);
          // No match gives null.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
  }

  // Newest first.
  @Override
  public Object getSearchLog(final Continuation<? super List<SearchSuggestion>> continuation) {
    // acquire takes a statement from Room's shared pool, sized for its argument count, here none;
    // the callable hands it back after the run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_log ORDER BY createdAt DESC", 0);
    // false: runs outside a transaction; the cancellation signal lets a cancelled coroutine stop
    // the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), __listCallable(_statement, true), continuation);
  }

  // Same order as getSearchLog, re-read whenever search_log changes. The query is kept for reruns.
  @Override
  public Flow<List<SearchSuggestion>> observeSearchLog() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_log ORDER BY createdAt DESC", 0);
    // The tables to watch: any change to search_log re-runs the callable and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"search_log"}, __listCallable(_statement, false));
  }

  @Override
  public Object getLogEntryByRemoteId(final String remoteId,
      final Continuation<? super SearchSuggestion> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_log WHERE remoteId = ? LIMIT 1", 1);
    _statement.bindString(1, remoteId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), __firstCallable(_statement), continuation);
  }

  @Override
  public Object getLogEntryByName(final String name,
      final Continuation<? super SearchSuggestion> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_log WHERE name = ? LIMIT 1", 1);
    _statement.bindString(1, name);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), __firstCallable(_statement), continuation);
  }

  // Entries whose name starts with the query (ASCII case ignored by LIKE), newest first. % and _ in
  // the query are escaped so they match themselves.
  @Override
  public Object getLogMatch(final String query,
      final Continuation<? super List<SearchSuggestion>> continuation) {
    // Example: the query 50% is bound as 50\%, so LIKE matches names that start with the literal
    // 50% rather than with 50 followed by anything.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_log WHERE name LIKE ? || '%' ESCAPE '\\' ORDER BY createdAt DESC", 1);
    // Backslashes are doubled first, so the backslashes added for % and _ are not doubled again.
    _statement.bindString(1, query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"));
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), __listCallable(_statement, true), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    // true: the delete runs as a write inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The number of rows removed; zero on an empty log.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The statement goes back for reuse after the transaction ends, whether it succeeded or
          // not.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public long insert(final SearchSuggestion obj) {
    // Refuses to run inside a suspending transaction, so this blocking call belongs in
    // non-suspending code.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row's id; a row skipped by OR IGNORE yields no new id.
      final long _result = __insertionAdapterOfSearchSuggestion.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // When an exception skips setTransactionSuccessful, endTransaction rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public long insertForced(final SearchSuggestion obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id of the row written, after any clashing row is replaced.
      final long _result = __insertionAdapterOfSearchSuggestion_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SearchSuggestion obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows changed; zero when no row has this logId.
      final int _result = __updateAdapterOfSearchSuggestion.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SearchSuggestion obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No count is returned; a missing row deletes nothing.
      __deletionAdapterOfSearchSuggestion.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends SearchSuggestion> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of objects; the whole batch is one transaction, so a throw
      // keeps none of it.
      final List<Long> _result = __insertionAdapterOfSearchSuggestion.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertForced(final List<? extends SearchSuggestion> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the batch; every clashing row is replaced.
      final List<Long> _result = __insertionAdapterOfSearchSuggestion_1.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty: this DAO builds its own EntryCategoryConverter instead of taking one from the
    // database.
    return Collections.emptyList();
  }
}
