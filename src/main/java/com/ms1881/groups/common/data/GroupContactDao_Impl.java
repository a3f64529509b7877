/*
 * Reads and writes group_member_contact through a RoomDatabase, wrapping every write in its own
 * transaction. The blocking methods run on the caller's thread and refuse to run inside a
 * coroutine transaction. The Continuation-taking methods run through CoroutinesRoom.execute. Three
 * insert adapters share __bind and differ only in conflict handling: insert ignores, insertForced
 * replaces and insertGroupContacts aborts. The two keyed deletes share __executeDelete.
 */
package com.ms1881.groups.common.data;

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

import com.ms1881.groups.common.data.entities.GroupMemberContact;
import com.ms1881.groups.common.data.entities.MemberContact;
import com.ms1881.groups.common.data.entities.MemberType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of GroupContactDao on the group_member_contact table, the table
 * SMSGroupDao_Impl and PhoneConferenceDao_Impl read members from. A row is keyed by groupUUID and
 * uuid, so one contact can be a member of several groups.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupContactDao_Impl implements GroupContactDao {
  // Database that every statement and transaction runs on.
  private final RoomDatabase __db;

  // OR IGNORE variant used by both insert methods; a row whose key already exists is skipped, and
  // its id comes back as -1.
  private final EntityInsertionAdapter<GroupMemberContact> __insertionAdapterOfGroupMemberContact;

  // OR REPLACE variant used by both insertForced methods; a conflicting row is deleted and the new
  // one written in its place.
  private final EntityInsertionAdapter<GroupMemberContact> __insertionAdapterOfGroupMemberContact_1;

  // Used only by insertGroupContacts. One conflict throws, the transaction is never marked
  // successful, and every row of that list is rolled back.
  private final EntityInsertionAdapter<GroupMemberContact> __insertionAdapterOfGroupMemberContact_2;

  // Matches by groupUUID and member uuid only; the other fields of the passed object play no part.
  private final EntityDeletionOrUpdateAdapter<GroupMemberContact> __deletionAdapterOfGroupMemberContact;

  // Binds the six new values and then the key taken from the same object, so update can change a
  // row's columns but never move it to another key.
  private final EntityDeletionOrUpdateAdapter<GroupMemberContact> __updateAdapterOfGroupMemberContact;

  // Compiled once and handed out by acquire and release in __executeDelete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithContactUUID;

  // Same reuse as the contact-uuid delete, keyed by group instead.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupContacts;

  public GroupContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberContact = new EntityInsertionAdapter<GroupMemberContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `group_member_contact` (`groupUUID`,`type`,`uuid`,`name`,`number`,`email`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberContact value) {
        __bind(stmt, value);
      }
    };
    this.__insertionAdapterOfGroupMemberContact_1 = new EntityInsertionAdapter<GroupMemberContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_member_contact` (`groupUUID`,`type`,`uuid`,`name`,`number`,`email`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberContact value) {
        __bind(stmt, value);
      }
    };
    // Plain @Insert: a row that conflicts aborts the statement and throws.
    this.__insertionAdapterOfGroupMemberContact_2 = new EntityInsertionAdapter<GroupMemberContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `group_member_contact` (`groupUUID`,`type`,`uuid`,`name`,`number`,`email`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberContact value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfGroupMemberContact = new EntityDeletionOrUpdateAdapter<GroupMemberContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group_member_contact` WHERE `groupUUID` = ? AND `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberContact value) {
        stmt.bindString(1, value.getGroupUUID());
        stmt.bindString(2, value.getMemberContact().getUuid());
      }
    };
    this.__updateAdapterOfGroupMemberContact = new EntityDeletionOrUpdateAdapter<GroupMemberContact>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `group_member_contact` SET `groupUUID` = ?,`type` = ?,`uuid` = ?,`name` = ?,`number` = ?,`email` = ? WHERE `groupUUID` = ? AND `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberContact value) {
        __bind(stmt, value);
        // Positions 7 and 8 fill the WHERE clause after __bind has filled positions 1 to 6.
        stmt.bindString(7, value.getGroupUUID());
        stmt.bindString(8, value.getMemberContact().getUuid());
      }
    };
    this.__preparedStmtOfDeleteWithContactUUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the contact from every group it belongs to.
        return "DELETE FROM group_member_contact WHERE uuid = ?";
      }
    };
    this.__preparedStmtOfDeleteGroupContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties one group and leaves the same contacts in other groups untouched.
        return "DELETE FROM group_member_contact WHERE groupUUID = ?";
      }
    };
  }

  // Binds the six columns in table order. MemberType is stored by name.
  private void __bind(SupportSQLiteStatement stmt, GroupMemberContact value) {
    final MemberContact contact = value.getMemberContact();
    stmt.bindString(1, value.getGroupUUID());
    // Stored by name so getWithContactUUID can read it back with MemberType.valueOf; a renamed
    // constant would make old rows throw there.
    stmt.bindString(2, value.getType().name());
    stmt.bindString(3, contact.getUuid());
    stmt.bindString(4, contact.getName());
    stmt.bindString(5, contact.getNumber());
    stmt.bindString(6, contact.getEmail());
  }

  @Override
  public long insert(final GroupMemberContact obj) {
    // Fails fast when called inside a coroutine-based transaction, which this blocking path cannot
    // take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new rowid, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfGroupMemberContact.insertAndReturnId(obj);
      // Marks the commit; any exception before this point makes endTransaction roll back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertForced(final GroupMemberContact obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rowid of the written row, including when it replaced an existing one.
      final long _result = __insertionAdapterOfGroupMemberContact_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final GroupMemberContact obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows changed, which is 0 when no row has this groupUUID and uuid.
      final int _result = __updateAdapterOfGroupMemberContact.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GroupMemberContact obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a row that does not exist raises no error and returns nothing to signal it.
      __deletionAdapterOfGroupMemberContact.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends GroupMemberContact> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per item in list order, with -1 for each skipped conflict; all items share one
      // transaction.
      final List<Long> _result = __insertionAdapterOfGroupMemberContact.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertForced(final List<? extends GroupMemberContact> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One rowid per item, in list order, all written in one transaction.
      final List<Long> _result = __insertionAdapterOfGroupMemberContact_1.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertGroupContacts(final List<GroupMemberContact> contacts,
      final Continuation<? super List<Long>> continuation) {
    // true only picks the transaction executor as the thread; the transaction itself is opened
    // inside call.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfGroupMemberContact_2.insertAndReturnIdsList(contacts);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteWithContactUUID(final String uuid, final Continuation<? super Unit> continuation) {
    // Removes the contact's rows from all groups.
    return __executeDelete(__preparedStmtOfDeleteWithContactUUID, uuid, continuation);
  }

  @Override
  public Object deleteGroupContacts(final String groupUUID, final Continuation<? super Unit> continuation) {
    // Removes all rows of the group.
    return __executeDelete(__preparedStmtOfDeleteGroupContacts, groupUUID, continuation);
  }

  // Runs a shared one-argument delete in its own transaction; the statement is released on every path.
  private Object __executeDelete(final SharedSQLiteStatement statement, final String arg,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared statement; the finally block returns it so the next delete can reuse
        // it.
        final SupportSQLiteStatement _stmt = statement.acquire();
        _stmt.bindString(1, arg);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even when the delete throws.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Null when no row has that contact uuid. With several groups holding the contact, the first row
  // SQLite returns is used.
  @Override
  public Object getWithContactUUID(final String uuid,
      final Continuation<? super GroupMemberContact> continuation) {
    // LIMIT 1 stops the read after the first match.
    final String _sql = "SELECT * FROM group_member_contact WHERE uuid = ? LIMIT 1";
    // Pooled query with one argument slot, bound here and released only after the cursor has been
    // read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, uuid);
    // false runs the read on the query executor outside a transaction; the cancellation signal
    // lets a cancelled coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<GroupMemberContact>() {
      @Override
      public GroupMemberContact call() throws Exception {
        // false means no copy into a memory cursor; the cursor is closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are found by name, so the column order of the table does not matter; a missing
          // column throws.
          final MemberContact _contact = new MemberContact(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uuid")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "number")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")));
          return new GroupMemberContact(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID")),
              _contact,
              MemberType.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type"))));
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are listed, since every column is bound and read as a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
