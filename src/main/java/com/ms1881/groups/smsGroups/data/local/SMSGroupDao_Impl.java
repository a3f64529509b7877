/*
 * Stores, updates, deletes and reads SMS groups in the sms_group table through a Room database,
 * and loads each group's members from group_member_contact. The constructor builds one
 * prepared-statement adapter per write style, and each write method runs its adapter inside its
 * own transaction on the shared database. The read methods work in three steps: they collect the
 * UUID of every group row into a map of empty member lists, fill those lists with one IN query
 * (split into chunks when there are too many keys), and then pair each group row with its list as
 * SmsGroupWithMembers. observeGroups runs that same read again whenever either table changes.
 */
package com.ms1881.groups.smsGroups.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.groups.common.data.entities.GroupMemberContact;
import com.ms1881.groups.common.data.entities.MemberContact;
import com.ms1881.groups.common.data.entities.MemberType;
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers;
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SMSGroupDao_Impl implements SMSGroupDao {
  // Every method below opens and closes its transactions on this one database, and the anonymous
  // adapters and callables use it as well.
  final RoomDatabase __db;

  // INSERT OR IGNORE adapter shared by insert(SmsGroup) and insert(List); a row that hits a
  // constraint conflict is skipped instead of raising an error.
  private final EntityInsertionAdapter<SmsGroup> __insertionAdapterOfSmsGroup;

  // INSERT OR REPLACE adapter shared by both insertForced overloads.
  private final EntityInsertionAdapter<SmsGroup> __insertionAdapterOfSmsGroup_1;

  // Deletes by smsGroupId alone, so the UUID and name of the object passed in play no part in
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<SmsGroup> __deletionAdapterOfSmsGroup;

  // Rewrites all three columns of the row whose smsGroupId matches; used by both updateGroup and
  // update.
  private final EntityDeletionOrUpdateAdapter<SmsGroup> __updateAdapterOfSmsGroup;

  // Single cached DELETE statement for deleteGroup, borrowed and returned on each call through
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  public SMSGroupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmsGroup = new EntityInsertionAdapter<SmsGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sms_group` (`smsGroupId`,`smsGroupUUID`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SmsGroup value) {
        // Parameters are bound in the order of the column list: 1 is the id, 2 the UUID, 3 the
        // name; a null field becomes SQL NULL.
        if (value.getSmsGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSmsGroupId());
        }
        if (value.getSmsGroupUUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSmsGroupUUID());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__insertionAdapterOfSmsGroup_1 = new EntityInsertionAdapter<SmsGroup>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, SQLite deletes any existing row that conflicts on a unique or primary key
        // and then inserts this one.
        return "INSERT OR REPLACE INTO `sms_group` (`smsGroupId`,`smsGroupUUID`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SmsGroup value) {
        if (value.getSmsGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSmsGroupId());
        }
        if (value.getSmsGroupUUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSmsGroupUUID());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__deletionAdapterOfSmsGroup = new EntityDeletionOrUpdateAdapter<SmsGroup>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and because "= NULL" is never true in SQL, no row is deleted in
        // that case.
        return "DELETE FROM `sms_group` WHERE `smsGroupId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SmsGroup value) {
        if (value.getSmsGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSmsGroupId());
        }
      }
    };
    this.__updateAdapterOfSmsGroup = new EntityDeletionOrUpdateAdapter<SmsGroup>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw, leaving earlier
        // work in the surrounding transaction to be rolled back by endTransaction.
        return "UPDATE OR ABORT `sms_group` SET `smsGroupId` = ?,`smsGroupUUID` = ?,`name` = ? WHERE `smsGroupId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SmsGroup value) {
        if (value.getSmsGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSmsGroupId());
        }
        if (value.getSmsGroupUUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSmsGroupUUID());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Parameter 4 feeds the WHERE clause with the same id as parameter 1, so a row is updated
        // in place and never gets a new key through this adapter.
        if (value.getSmsGroupId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSmsGroupId());
        }
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sms_group WHERE smsGroupId LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SmsGroup group) {
    // Stops this blocking call from running inside a coroutine-based transaction on the same
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, or -1 when the IGNORE clause skipped a conflicting row.
      final long _result = __insertionAdapterOfSmsGroup.insertAndReturnId(group);
      // The commit happens only if the insert returns normally; if it throws, the finally block
      // ends the transaction without success and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroup(final SmsGroup group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is thrown away here; update(SmsGroup) runs the same
      // statement and returns that count.
      __updateAdapterOfSmsGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGroup(final Long id) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement may be the shared cached one, so it has to go back through release in
    // the finally block, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted, which is 0 when no row matched the bound id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is back in the cache whether the delete
      // committed or threw.
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  @Override
  public Object getSmsGroups(final Continuation<? super List<SmsGroupWithMembers>> arg0) {
    final String _sql = "SELECT * FROM sms_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag asks CoroutinesRoom to run the callable inside a transaction off the caller's
    // thread, and the cancellation signal cancels the running query if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<SmsGroupWithMembers>>() {
      @Override
      public List<SmsGroupWithMembers> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSmsGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupId");
            final int _cursorIndexOfSmsGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupUUID");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Keys are group UUIDs; each value is the member list that the relationship loader
            // will fill in place.
            final ArrayMap<String, ArrayList<GroupMemberContact>> _collectionGroupMember = new ArrayMap<String, ArrayList<GroupMemberContact>>();
            // First pass: registers one empty list per distinct UUID, so two groups with the same
            // UUID share one list object and both receive the same members.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfSmsGroupUUID);
              ArrayList<GroupMemberContact> _tmpGroupMembersCollection = _collectionGroupMember.get(_tmpKey);
              if (_tmpGroupMembersCollection == null) {
                _tmpGroupMembersCollection = new ArrayList<GroupMemberContact>();
                _collectionGroupMember.put(_tmpKey, _tmpGroupMembersCollection);
              }
            }
            // Rewinds to before the first row so the second pass starts from the top.
            _cursor.moveToPosition(-1);
            // Adds members to the lists already in the map; nothing is returned, so the lists read
            // below are the same objects.
            __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_collectionGroupMember);
            // Sized to the row count, because exactly one result item is built per group row.
            final List<SmsGroupWithMembers> _result = new ArrayList<SmsGroupWithMembers>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SmsGroupWithMembers _item;
              final SmsGroup _tmpGroup;
              // A group object is built unless all three columns are NULL; in that case the item
              // carries a null group.
              if (!(_cursor.isNull(_cursorIndexOfSmsGroupId) && _cursor.isNull(_cursorIndexOfSmsGroupUUID) && _cursor.isNull(_cursorIndexOfName))) {
                final Long _tmpSmsGroupId;
                if (_cursor.isNull(_cursorIndexOfSmsGroupId)) {
                  _tmpSmsGroupId = null;
                } else {
                  _tmpSmsGroupId = _cursor.getLong(_cursorIndexOfSmsGroupId);
                }
                final String _tmpSmsGroupUUID;
                if (_cursor.isNull(_cursorIndexOfSmsGroupUUID)) {
                  _tmpSmsGroupUUID = null;
                } else {
                  _tmpSmsGroupUUID = _cursor.getString(_cursorIndexOfSmsGroupUUID);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpGroup = new SmsGroup(_tmpSmsGroupId,_tmpSmsGroupUUID,_tmpName);
              }  else  {
                _tmpGroup = null;
              }
              // Looks the row's list up again by UUID; two rows with UUID "a" both get the one
              // list filled for "a".
              ArrayList<GroupMemberContact> _tmpGroupMembersCollection_1 = _collectionGroupMember.get(_cursor.getString(_cursorIndexOfSmsGroupUUID));
              // Falls back to a fresh empty list so every item is built with a non-null member
              // list.
              if (_tmpGroupMembersCollection_1 == null) {
                _tmpGroupMembersCollection_1 = new ArrayList<GroupMemberContact>();
              }
              _item = new SmsGroupWithMembers(_tmpGroup,_tmpGroupMembersCollection_1);
              _result.add(_item);
            }
            // Only a read happens here; the transaction keeps the group query and the member query
            // consistent with each other.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg0);
  }

  @Override
  public Flow<List<SmsGroupWithMembers>> observeGroups() {
    final String _sql = "SELECT * FROM sms_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs the callable once at the start and again each time Room invalidates
    // group_member_contact or sms_group, emitting a new list each time.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"group_member_contact",
        "sms_group"}, new Callable<List<SmsGroupWithMembers>>() {
      @Override
      public List<SmsGroupWithMembers> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSmsGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupId");
            final int _cursorIndexOfSmsGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupUUID");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final ArrayMap<String, ArrayList<GroupMemberContact>> _collectionGroupMember = new ArrayMap<String, ArrayList<GroupMemberContact>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfSmsGroupUUID);
              ArrayList<GroupMemberContact> _tmpGroupMembersCollection = _collectionGroupMember.get(_tmpKey);
              if (_tmpGroupMembersCollection == null) {
                _tmpGroupMembersCollection = new ArrayList<GroupMemberContact>();
                _collectionGroupMember.put(_tmpKey, _tmpGroupMembersCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_collectionGroupMember);
            // Same two-pass assembly as getSmsGroups: register UUIDs, fill member lists, then
            // build one item per row.
            final List<SmsGroupWithMembers> _result = new ArrayList<SmsGroupWithMembers>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SmsGroupWithMembers _item;
              final SmsGroup _tmpGroup;
              if (!(_cursor.isNull(_cursorIndexOfSmsGroupId) && _cursor.isNull(_cursorIndexOfSmsGroupUUID) && _cursor.isNull(_cursorIndexOfName))) {
                final Long _tmpSmsGroupId;
                if (_cursor.isNull(_cursorIndexOfSmsGroupId)) {
                  _tmpSmsGroupId = null;
                } else {
                  _tmpSmsGroupId = _cursor.getLong(_cursorIndexOfSmsGroupId);
                }
                final String _tmpSmsGroupUUID;
                if (_cursor.isNull(_cursorIndexOfSmsGroupUUID)) {
                  _tmpSmsGroupUUID = null;
                } else {
                  _tmpSmsGroupUUID = _cursor.getString(_cursorIndexOfSmsGroupUUID);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpGroup = new SmsGroup(_tmpSmsGroupId,_tmpSmsGroupUUID,_tmpName);
              }  else  {
                _tmpGroup = null;
              }
              ArrayList<GroupMemberContact> _tmpGroupMembersCollection_1 = _collectionGroupMember.get(_cursor.getString(_cursorIndexOfSmsGroupUUID));
              if (_tmpGroupMembersCollection_1 == null) {
                _tmpGroupMembersCollection_1 = new ArrayList<GroupMemberContact>();
              }
              _item = new SmsGroupWithMembers(_tmpGroup,_tmpGroupMembersCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is reused on every emission, so it cannot be released after one run; it is
      // released only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SmsGroupWithMembers getGroup(final Long id) {
    final String _sql = "SELECT * FROM sms_group WHERE smsGroupId LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfSmsGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupId");
        final int _cursorIndexOfSmsGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupUUID");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final ArrayMap<String, ArrayList<GroupMemberContact>> _collectionGroupMember = new ArrayMap<String, ArrayList<GroupMemberContact>>();
        // Member lists are registered for every row the query returns, even though only the first
        // row becomes the result.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfSmsGroupUUID);
          ArrayList<GroupMemberContact> _tmpGroupMembersCollection = _collectionGroupMember.get(_tmpKey);
          if (_tmpGroupMembersCollection == null) {
            _tmpGroupMembersCollection = new ArrayList<GroupMemberContact>();
            _collectionGroupMember.put(_tmpKey, _tmpGroupMembersCollection);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_collectionGroupMember);
        final SmsGroupWithMembers _result;
        // Only the first matching row is used; an empty cursor yields null rather than an empty
        // wrapper.
        if(_cursor.moveToFirst()) {
          final SmsGroup _tmpGroup;
          if (!(_cursor.isNull(_cursorIndexOfSmsGroupId) && _cursor.isNull(_cursorIndexOfSmsGroupUUID) && _cursor.isNull(_cursorIndexOfName))) {
            final Long _tmpSmsGroupId;
            if (_cursor.isNull(_cursorIndexOfSmsGroupId)) {
              _tmpSmsGroupId = null;
            } else {
              _tmpSmsGroupId = _cursor.getLong(_cursorIndexOfSmsGroupId);
            }
            final String _tmpSmsGroupUUID;
            if (_cursor.isNull(_cursorIndexOfSmsGroupUUID)) {
              _tmpSmsGroupUUID = null;
            } else {
              _tmpSmsGroupUUID = _cursor.getString(_cursorIndexOfSmsGroupUUID);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpGroup = new SmsGroup(_tmpSmsGroupId,_tmpSmsGroupUUID,_tmpName);
          }  else  {
            _tmpGroup = null;
          }
          // The members come from the same map the loader filled, keyed by this row's UUID.
          ArrayList<GroupMemberContact> _tmpGroupMembersCollection_1 = _collectionGroupMember.get(_cursor.getString(_cursorIndexOfSmsGroupUUID));
          if (_tmpGroupMembersCollection_1 == null) {
            _tmpGroupMembersCollection_1 = new ArrayList<GroupMemberContact>();
          }
          _result = new SmsGroupWithMembers(_tmpGroup,_tmpGroupMembersCollection_1);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SmsGroupWithMembers getGroupWithRemoteId(final String remoteId) {
    // Under LIKE, '%' and '_' in remoteId act as wildcards and ASCII letters match regardless of
    // case, so several rows can match; only the first one is returned.
    final String _sql = "SELECT * FROM sms_group WHERE smsGroupUUID LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfSmsGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupId");
        final int _cursorIndexOfSmsGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "smsGroupUUID");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final ArrayMap<String, ArrayList<GroupMemberContact>> _collectionGroupMember = new ArrayMap<String, ArrayList<GroupMemberContact>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfSmsGroupUUID);
          ArrayList<GroupMemberContact> _tmpGroupMembersCollection = _collectionGroupMember.get(_tmpKey);
          if (_tmpGroupMembersCollection == null) {
            _tmpGroupMembersCollection = new ArrayList<GroupMemberContact>();
            _collectionGroupMember.put(_tmpKey, _tmpGroupMembersCollection);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_collectionGroupMember);
        final SmsGroupWithMembers _result;
        if(_cursor.moveToFirst()) {
          final SmsGroup _tmpGroup;
          if (!(_cursor.isNull(_cursorIndexOfSmsGroupId) && _cursor.isNull(_cursorIndexOfSmsGroupUUID) && _cursor.isNull(_cursorIndexOfName))) {
            final Long _tmpSmsGroupId;
            if (_cursor.isNull(_cursorIndexOfSmsGroupId)) {
              _tmpSmsGroupId = null;
            } else {
              _tmpSmsGroupId = _cursor.getLong(_cursorIndexOfSmsGroupId);
            }
            final String _tmpSmsGroupUUID;
            if (_cursor.isNull(_cursorIndexOfSmsGroupUUID)) {
              _tmpSmsGroupUUID = null;
            } else {
              _tmpSmsGroupUUID = _cursor.getString(_cursorIndexOfSmsGroupUUID);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpGroup = new SmsGroup(_tmpSmsGroupId,_tmpSmsGroupUUID,_tmpName);
          }  else  {
            _tmpGroup = null;
          }
          ArrayList<GroupMemberContact> _tmpGroupMembersCollection_1 = _collectionGroupMember.get(_cursor.getString(_cursorIndexOfSmsGroupUUID));
          if (_tmpGroupMembersCollection_1 == null) {
            _tmpGroupMembersCollection_1 = new ArrayList<GroupMemberContact>();
          }
          _result = new SmsGroupWithMembers(_tmpGroup,_tmpGroupMembersCollection_1);
        } else {
          // No matching UUID yields null; the empty transaction is still marked successful.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Maps the stored type text to MemberType: null stays null, "GROUP" and "CONFERENCE" map to
  // their constants, and any other text throws IllegalArgumentException, which aborts the whole
  // read that called it.
  private MemberType __MemberType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "GROUP": return MemberType.GROUP;
      case "CONFERENCE": return MemberType.CONFERENCE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills each list in the map with the group_member_contact rows whose groupUUID equals that
  // list's key; the map's lists are changed in place and nothing is returned.
  final void __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(
      @NonNull final ArrayMap<String, ArrayList<GroupMemberContact>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query; this also covers a group table with no rows.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches so the bind parameters stay within SQLite's limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk maps to the same list objects as the full map, so members loaded for a chunk
      // end up in the caller's lists. For example, with a limit of N and 2N+5 keys, the recursive
      // calls get N, N and then 5 keys.
      ArrayMap<String, ArrayList<GroupMemberContact>> _tmpInnerMap = new ArrayMap<String, ArrayList<GroupMemberContact>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once, and a new chunk map is started for the next keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<GroupMemberContact>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remaining keys that did not fill a whole chunk.
      if(_tmpIndex > 0) {
        __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `groupUUID`,`type`,`uuid`,`name`,`number`,`email` FROM `group_member_contact` WHERE `groupUUID` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key, so three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set order, one per placeholder; a null key binds NULL, which IN never
    // matches, so the list stored under a null key stays empty.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupUUID");
      // If the result has no groupUUID column, the method returns early and every list stays
      // empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose groupUUID is not one of the map's keys is skipped.
        final ArrayList<GroupMemberContact> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final GroupMemberContact _item_1;
          final String _tmpGroupUUID;
          if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
            _tmpGroupUUID = null;
          } else {
            _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
          }
          final MemberType _tmpType;
          // Goes through __MemberType_stringToEnum, so an unknown type string in any member row
          // throws and stops the whole load.
          _tmpType = __MemberType_stringToEnum(_cursor.getString(_cursorIndexOfType));
          final MemberContact _tmpMemberContact;
          // The contact is null only when uuid, name, number and email are all NULL; if any one of
          // them is set, a MemberContact is built with the others as null.
          if (!(_cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfEmail))) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _tmpMemberContact = new MemberContact(_tmpUuid,_tmpName,_tmpNumber,_tmpEmail);
          }  else  {
            _tmpMemberContact = null;
          }
          _item_1 = new GroupMemberContact(_tmpGroupUUID,_tmpMemberContact,_tmpType);
          // Members are added in the order the cursor returns them; the query has no ORDER BY, so
          // that order is not fixed.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Flow<List<SmsGroupWithMembers>> observeGroupsDistinct() {
    // Hands this DAO to the interface's default implementation, which decides how distinct
    // emissions are produced.
    return SMSGroupDao.DefaultImpls.observeGroupsDistinct(SMSGroupDao_Impl.this);
  }

  // No type converters are needed, because the member-type mapping is handled inside this class by
  // __MemberType_stringToEnum.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // MSDao write: a conflicting row is replaced.
  @Override
  public long insertForced(final SmsGroup obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, unlike insert(SmsGroup), which skips the row on conflict; the
      // result is the rowid of the row that was written.
      final long _result = __insertionAdapterOfSmsGroup_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: returns the number of rows changed, 0 or 1.
  @Override
  public int update(final SmsGroup obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed; a null id binds NULL in the WHERE
      // clause and gives 0.
      final int _result = __updateAdapterOfSmsGroup.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final SmsGroup obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nothing is returned, so the caller cannot tell whether a row was actually removed; a null
      // id removes none.
      __deletionAdapterOfSmsGroup.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, -1 for each ignored row.
  @Override
  public List<Long> insert(final List<? extends SmsGroup> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the input list; an exception on any element rolls back
      // the rows this call already inserted.
      final List<Long> _result = __insertionAdapterOfSmsGroup.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, conflicting rows replaced.
  @Override
  public List<Long> insertForced(final List<? extends SmsGroup> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order, each the rowid of the row written by REPLACE; an exception
      // on any element rolls back the whole batch.
      final List<Long> _result = __insertionAdapterOfSmsGroup_1.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
