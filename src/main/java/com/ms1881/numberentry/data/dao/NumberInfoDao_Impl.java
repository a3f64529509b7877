/*
 * Every read shares one SELECT. __query appends a WHERE tail, expands a list argument into one
 * placeholder per item, and binds the arguments. __listCallable then reads all rows inside a
 * transaction and maps them with __read. __list and __first run this once as a suspend call and
 * release the statement; __observe hands it to a flow that reruns it on table changes. Writes
 * block the caller, each in its own transaction, through adapters that share __bindEntry and
 * __bindId.
 */
package com.ms1881.numberentry.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.MSEntry;
import com.ms1881.contacts.domain.entities.MSEntryTypesConverter;
import com.ms1881.core.data.db.converters.PNumberTypeConverter;
import com.ms1881.numberentry.domain.entities.NumberInfo;
import com.ms1881.utils.date.ZonedDateTimeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of NumberInfoDao. Its reads join the contact and phone_number tables the
 * other DAOs write (the annotations' contacts/phone_numbers names are not in the schema): one
 * NumberInfo per stored number, with the contact's first e-mail. Writes go to the contact table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NumberInfoDao_Impl extends NumberInfoDao {
  // The inner join drops a contact with no numbers and a number with no matching contact. The
  // e-mail comes from a scalar subquery, so a contact with three addresses still gives one row per
  // number, not three. A contact with no address gets NULL here.
  private static final String __SELECT = "SELECT DISTINCT phone_number.numberId AS numberId, contact.id AS contactId, contact.remoteId AS remoteId, contact.displayName AS displayName, contact.msEntryType AS contactType, phone_number.countryCode AS countryCode, phone_number.number AS number, phone_number.type AS numberType, phone_number.favorite AS favorite, (SELECT emailString FROM email WHERE email.contId = contact.id LIMIT 1) AS email, phone_number.lastUpdated AS lastUpdated FROM contact JOIN phone_number ON contact.id = phone_number.contactId";

  // Tables the flows watch. email is included because the subquery reads it, so adding or removing
  // an address also reruns observers.
  private static final String[] __TABLES = new String[]{"contact", "phone_number", "email"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MSEntry> __insertionAdapterOfMSEntry;

  private final EntityInsertionAdapter<MSEntry> __insertionAdapterOfMSEntry_1;

  private final EntityDeletionOrUpdateAdapter<MSEntry> __deletionAdapterOfMSEntry;

  private final EntityDeletionOrUpdateAdapter<MSEntry> __updateAdapterOfMSEntry;

  private final MSEntryTypesConverter __mSEntryTypesConverter = new MSEntryTypesConverter();

  private final PNumberTypeConverter __pNumberTypeConverter = new PNumberTypeConverter();

  private final ZonedDateTimeConverter __zonedDateTimeConverter = new ZonedDateTimeConverter();

  public NumberInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE: an entry that clashes on a unique key is skipped and the stored row is
    // kept.
    this.__insertionAdapterOfMSEntry = new EntityInsertionAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact` (`id`,`rawId`,`localId`,`remoteId`,`firstName`,`lastName`,`note`,`displayName`,`jobDescription`,`department`,`msEntryType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSEntry value) {
        __bindEntry(stmt, value);
      }
    };
    // INSERT OR REPLACE: the clashing row is deleted and the new entry is written in its place.
    this.__insertionAdapterOfMSEntry_1 = new EntityInsertionAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact` (`id`,`rawId`,`localId`,`remoteId`,`firstName`,`lastName`,`note`,`displayName`,`jobDescription`,`department`,`msEntryType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSEntry value) {
        __bindEntry(stmt, value);
      }
    };
    // Matches by id alone. With a null id the WHERE compares against NULL, so it matches and
    // deletes nothing.
    this.__deletionAdapterOfMSEntry = new EntityDeletionOrUpdateAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSEntry value) {
        __bindId(stmt, 1, value);
      }
    };
    // Parameters 1 to 11 are the new values and parameter 12 is the WHERE id, both taken from the
    // same entry, so an update keeps the row's id. A null id matches no row.
    this.__updateAdapterOfMSEntry = new EntityDeletionOrUpdateAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact` SET `id` = ?,`rawId` = ?,`localId` = ?,`remoteId` = ?,`firstName` = ?,`lastName` = ?,`note` = ?,`displayName` = ?,`jobDescription` = ?,`department` = ?,`msEntryType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSEntry value) {
        __bindEntry(stmt, value);
        __bindId(stmt, 12, value);
      }
    };
  }

  // Binds the nullable id at the given position: 1 for the column list, 12 for the update's WHERE.
  private void __bindId(SupportSQLiteStatement stmt, int index, MSEntry value) {
    if (value.getId() == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.getId());
    }
  }

  // Binds the eleven contact columns in table order.
  private void __bindEntry(SupportSQLiteStatement stmt, MSEntry value) {
    __bindId(stmt, 1, value);
    stmt.bindLong(2, value.getRawId());
    stmt.bindLong(3, value.getLocalId());
    stmt.bindString(4, value.getRemoteId());
    stmt.bindString(5, value.getFirstName());
    stmt.bindString(6, value.getLastName());
    stmt.bindString(7, value.getNote());
    stmt.bindString(8, value.getDisplayName());
    stmt.bindString(9, value.getJobDescription());
    stmt.bindString(10, value.getDepartment());
    // The converter's result, null included, becomes the stored msEntryType text that reads turn
    // back with toEntryType.
    final String _tmp = __mSEntryTypesConverter.fromEntryType(value.getMsEntryType());
    if (_tmp == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, _tmp);
    }
  }

  private static String __nullToEmpty(Cursor cursor, int index) {
    // A NULL column reads as "", so the text fields filled through this are never null. For
    // example, a contact without an e-mail gets "".
    return cursor.isNull(index) ? "" : cursor.getString(index);
  }

  // Reads every row of a __SELECT cursor.
  private List<NumberInfo> __read(Cursor _cursor) {
    // Indexes are looked up once by alias before the loop; an alias missing from the SELECT throws
    // instead of reading a wrong column.
    final int _cursorIndexOfNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "numberId");
    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
    final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
    final int _cursorIndexOfNumberType = CursorUtil.getColumnIndexOrThrow(_cursor, "numberType");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
    final List<NumberInfo> _result = new ArrayList<NumberInfo>(_cursor.getCount());
    // favorite is true for any non-zero value. The type and lastUpdated columns reach their
    // converters as raw text, null included.
    while (_cursor.moveToNext()) {
      _result.add(new NumberInfo(
          _cursor.getLong(_cursorIndexOfNumberId),
          _cursor.getLong(_cursorIndexOfContactId),
          __nullToEmpty(_cursor, _cursorIndexOfRemoteId),
          __nullToEmpty(_cursor, _cursorIndexOfDisplayName),
          __mSEntryTypesConverter.toEntryType(_cursor.getString(_cursorIndexOfContactType)),
          __nullToEmpty(_cursor, _cursorIndexOfCountryCode),
          __nullToEmpty(_cursor, _cursorIndexOfNumber),
          __pNumberTypeConverter.toEntryType(_cursor.getString(_cursorIndexOfNumberType)),
          _cursor.getInt(_cursorIndexOfFavorite) != 0,
          __nullToEmpty(_cursor, _cursorIndexOfEmail),
          __zonedDateTimeConverter.toDate(_cursor.getString(_cursorIndexOfLastUpdated))));
    }
    return _result;
  }

  // A query of __SELECT plus the given tail; each ? in the tail is filled from args in order, a
  // list argument giving one placeholder per item in place of the single "(?)".
  private RoomSQLiteQuery __query(final String tail, final Object... args) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(__SELECT);
    final List<Object> _binds = new ArrayList<Object>();
    // Example: the tail " WHERE contact.id IN (?)" with [3, 7] appends " WHERE contact.id IN (",
    // then "?,?", then ")", and binds 3 and 7 at positions 1 and 2.
    int _from = 0;
    for (Object _arg : args) {
      // Each argument uses up the next ? in the tail, so a caller must pass exactly one argument
      // per ?. An extra argument finds no ? and makes append throw.
      final int _mark = tail.indexOf('?', _from);
      _stringBuilder.append(tail, _from, _mark);
      if (_arg instanceof List) {
        // An empty list appends no placeholder, giving IN () or NOT IN (). SQLite accepts both: IN
        // () matches no row and NOT IN () matches every row.
        StringUtil.appendPlaceholders(_stringBuilder, ((List<?>) _arg).size());
        _binds.addAll((List<?>) _arg);
      } else {
        _stringBuilder.append('?');
        _binds.add(_arg);
      }
      _from = _mark + 1;
    }
    // The text after the last ?, such as " LIMIT 1", or the whole tail when there are no
    // arguments.
    _stringBuilder.append(tail.substring(_from));
    // acquire hands out a pooled statement sized for the binds; release gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _binds.size());
    int _argIndex = 1;
    for (Object _item : _binds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else if (_item instanceof Long) {
        _statement.bindLong(_argIndex, (Long) _item);
      } else {
        _statement.bindString(_argIndex, _item.toString());
      }
      _argIndex++;
    }
    return _statement;
  }

  // The read runs in one transaction, so both tables are read from the same state. A statement
  // used by a flow is kept for its reruns.
  private Callable<List<NumberInfo>> __listCallable(final RoomSQLiteQuery _statement, final boolean release) {
    return new Callable<List<NumberInfo>>() {
      @Override
      public List<NumberInfo> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<NumberInfo> _result = __read(_cursor);
            // Marked successful only after every row is read; if __read throws, endTransaction
            // rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, also when reading fails.
            _cursor.close();
            if (release) {
              _statement.release();
            }
          }
        } finally {
          __db.endTransaction();
        }
      }
    };
  }

  private Object __list(final RoomSQLiteQuery _statement, final Continuation<? super List<NumberInfo>> continuation) {
    // The cancellation signal aborts the running query if the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), __listCallable(_statement, true), continuation);
  }

  private Flow<List<NumberInfo>> __observe(final RoomSQLiteQuery _statement) {
    // The flow runs the query when collected and again after each write to one of __TABLES,
    // emitting the whole new list.
    return CoroutinesRoom.createFlow(__db, true, __TABLES, __listCallable(_statement, false));
  }

  // Reads the full result and returns its first row, or null when the result is empty. Both
  // callers' queries end in LIMIT 1, so at most one row is read.
  private Object __first(final RoomSQLiteQuery _statement, final Continuation<? super NumberInfo> continuation) {
    final Callable<List<NumberInfo>> _list = __listCallable(_statement, true);
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<NumberInfo>() {
      @Override
      public NumberInfo call() throws Exception {
        final List<NumberInfo> _rows = _list.call();
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, continuation);
  }

  @Override
  public Object getNumberInfoWithType(final String type, final Continuation<? super List<NumberInfo>> continuation) {
    // type must equal the text the entry-type converter stores; the match is exact.
    return __list(__query(" WHERE contact.msEntryType = ?", type), continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<NumberInfo>> continuation) {
    return __list(__query(""), continuation);
  }

  @Override
  public Flow<List<NumberInfo>> observeAll() {
    return __observe(__query(""));
  }

  @Override
  public Object getAllExceptWithType(final List<String> unwantedTypes, final Continuation<? super List<NumberInfo>> continuation) {
    // With a non-empty list, rows whose msEntryType is NULL are also left out, because NULL NOT IN
    // (...) is not true. An empty list keeps every row.
    return __list(__query(" WHERE contact.msEntryType NOT IN (?)", unwantedTypes), continuation);
  }

  @Override
  public Flow<List<NumberInfo>> observeAllExceptWithType(final List<String> unwantedTypes) {
    return __observe(__query(" WHERE contact.msEntryType NOT IN (?)", unwantedTypes));
  }

  @Override
  public Object getAllWithContactId(final List<Long> contactIds, final Continuation<? super List<NumberInfo>> continuation) {
    // Gives one row per stored number of each listed contact; an unknown id adds nothing.
    return __list(__query(" WHERE contact.id IN (?)", contactIds), continuation);
  }

  @Override
  public Object getAllWithIds(final List<Long> numberIds, final Continuation<? super List<NumberInfo>> continuation) {
    return __list(__query(" WHERE phone_number.numberId IN (?)", numberIds), continuation);
  }

  @Override
  public Flow<List<NumberInfo>> observeFavorites() {
    return __observe(__query(" WHERE phone_number.favorite = 1"));
  }

  @Override
  public Object getFirstMatchingNumber(final String number, final Continuation<? super NumberInfo> continuation) {
    // An exact text match on the stored number, so "+4712345678" and "12345678" differ. Returns
    // null when nothing matches.
    return __first(__query(" WHERE phone_number.number = ? LIMIT 1", number), continuation);
  }

  @Override
  public Object getNumberWithContactId(final String number, final long contactId, final Continuation<? super NumberInfo> continuation) {
    return __first(__query(" WHERE phone_number.number = ? AND contact.id = ? LIMIT 1", number, contactId), continuation);
  }

  @Override
  public long insert(final MSEntry obj) {
    // These writes block the caller; the assert rejects a call made from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 when OR IGNORE skipped the entry.
      final long _result = __insertionAdapterOfMSEntry.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertForced(final MSEntry obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMSEntry_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MSEntry obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed, 0 when no contact has the id. A constraint clash under OR
      // ABORT throws before the transaction is marked successful.
      final int _result = __updateAdapterOfMSEntry.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MSEntry obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSEntry.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends MSEntry> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entries go in one transaction, and the ids come back in list order, with -1 for each
      // skipped entry.
      final List<Long> _result = __insertionAdapterOfMSEntry.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertForced(final List<? extends MSEntry> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMSEntry_1.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
