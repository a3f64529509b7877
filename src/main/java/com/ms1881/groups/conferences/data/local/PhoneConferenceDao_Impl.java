/*
 * Implements the conference data access object over a RoomDatabase. Writes go through four entity
 * adapters and one shared UPDATE statement, each built once in the constructor and bound again on
 * every call. Reads are handed to the callables in this package, which reach back here for the
 * database, the cancel statement and the participant fetch. Blocking writes run in their own
 * transaction on the caller's thread, cancel and lookup suspend through CoroutinesRoom, and the
 * counts and list are flows that re-query when their tables change.
 */
package com.ms1881.groups.conferences.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import com.ms1881.groups.common.data.entities.GroupMemberContact;
import com.ms1881.groups.common.data.entities.MemberContact;
import com.ms1881.groups.common.data.entities.MemberType;
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants;
import com.ms1881.groups.conferences.data.local.entities.PhoneConference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PhoneConferenceDao_Impl implements PhoneConferenceDao {
  /**
   * Package-visible so the callables can open transactions and run queries on this same database.
   */
  final RoomDatabase __db;

  /**
   * This is the ignoring insert: a conflicting row is skipped and reported as -1.
   */
  private final EntityInsertionAdapter<PhoneConference> __insertionAdapterOfPhoneConference;

  private final EntityInsertionAdapter<PhoneConference> __insertionAdapterOfPhoneConference_1;

  private final EntityDeletionOrUpdateAdapter<PhoneConference> __deletionAdapterOfPhoneConference;

  private final EntityDeletionOrUpdateAdapter<PhoneConference> __updateAdapterOfPhoneConference;

  /**
   * The single reusable cancel statement; users acquire it and release it around each run.
   */
  final SharedSQLiteStatement __preparedStmtOfCancelConference;

  /**
   * Every adapter is created once here and reused for all calls, so each one's compiled statement
   * can be cached between calls.
   */
  public PhoneConferenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneConference = new ConferenceInsertAdapter(this, __db);
    this.__insertionAdapterOfPhoneConference_1 = new ConferenceReplaceAdapter(this, __db);
    this.__deletionAdapterOfPhoneConference = new ConferenceDeleteAdapter(this, __db);
    this.__updateAdapterOfPhoneConference = new ConferenceUpdateAdapter(this, __db);
    this.__preparedStmtOfCancelConference = new CancelConferenceStatement(this, __db);
  }

  @Override
  public long insert(final PhoneConference PhoneConference) {
    // Throws if this thread carries a suspending transaction's context without being inside that
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR IGNORE the returned id is -1 when a conflict skips the row, and otherwise
      // it is the new row's id.
      final long _result = __insertionAdapterOfPhoneConference.insertAndReturnId(PhoneConference);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object cancelConference(final String uuid, final Continuation<? super Unit> continuation) {
    // The true flag routes the callable to the database's transaction dispatcher rather than the
    // query executor; the callable opens its own transaction there.
    return CoroutinesRoom.execute(__db, true, new CancelConferenceCallable(this, uuid), continuation);
  }

  @Override
  public Flow<Integer> count() {
    // The query is taken from a shared pool and handed to the callable, which keeps it until the
    // callable is finalized.
    final String _sql = "SELECT COUNT(*) FROM conference";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list is what the flow watches, so any write to conference runs the count again and
    // emits the new value.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"conference"}, new CountCallable(this, _statement));
  }

  @Override
  public Flow<Integer> countUpcoming(final long currentTime) {
    // currentTime is bound once here, so the flow keeps comparing against it. For example, with
    // 1000 bound, a conference with endTime 1500 counts as upcoming but one with endTime 1000 does
    // not.
    final String _sql = "SELECT COUNT(*) FROM conference WHERE endTime > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"conference"}, new CountUpcomingCallable(this, _statement));
  }

  @Override
  public Flow<Integer> countCompleted(final long currentTime) {
    // This <= and the > in countUpcoming together cover every row whose endTime is not NULL; for
    // the same time the two counts add up to count() when no endTime is NULL.
    final String _sql = "SELECT COUNT(*) FROM conference WHERE endTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"conference"}, new CountCompletedCallable(this, _statement));
  }

  @Override
  public Flow<List<ConferenceWithParticipants>> observePhoneConferences() {
    final String _sql = "SELECT * FROM conference ORDER BY startTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so adding or changing a participant also emits the list again even
    // when no conference row changed.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"group_member_contact","conference"}, new ObservePhoneConferencesCallable(this, _statement));
  }

  @Override
  public Object getPhoneConferenceWithUUID(final String uuid,
      final Continuation<? super ConferenceWithParticipants> continuation) {
    // LIKE treats the uuid as a pattern, so % and _ in it act as wildcards and ASCII letters match
    // regardless of case.
    final String _sql = "SELECT * FROM conference WHERE conferenceUUID LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, and LIKE against NULL matches no row, so the call then resumes with
    // null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new GetPhoneConferenceWithUuidCallable(this, _statement), continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Turns the stored text of a member type back into the enum; NULL stays null, and any other
   * unknown text throws, which aborts the whole read that started the participant fetch.
   */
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

  /**
   * Fills the lists in _map with the group_member_contact rows whose groupUUID equals a key. Key
   * sets larger than the bind-parameter cap are split into sub-maps that share the same list
   * objects, and each sub-map goes through a recursive call. For example, with a cap of 999 and
   * 2,500 keys, the calls take 999, 999 and 502 keys.
   */
  final void __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(
      final ArrayMap<String, ArrayList<GroupMemberContact>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys no query runs at all, which also avoids building an empty IN ().
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<GroupMemberContact>> _tmpInnerMap = new ArrayMap<String, ArrayList<GroupMemberContact>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The sub-map shares the caller's list objects, so rows added during the recursive call
        // land in the original map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<GroupMemberContact>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch; when the size is an exact multiple of the cap, this
      // counter is 0 and nothing is left over.
      if(_tmpIndex > 0) {
        __fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `groupUUID`,`type`,`uuid`,`name`,`number`,`email` FROM `group_member_contact` WHERE `groupUUID` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind order follows the key set's iteration order, starting at parameter 1.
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
      // If the result has no groupUUID column, the lists are left empty.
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
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row is added only when its groupUUID is a key of the map, and rows are appended in
        // cursor order.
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
          _tmpType = __MemberType_stringToEnum(_cursor.getString(_cursorIndexOfType));
          final MemberContact _tmpContact;
          // The contact is null only when uuid, name, number and email are all NULL; the group
          // UUID and type are kept either way.
          if (_cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfEmail)) {
            _tmpContact = null;
          } else {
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
            _tmpContact = new MemberContact(_tmpUuid,_tmpName,_tmpNumber,_tmpEmail);
          }
          // The list is the one registered by the calling callable, so appending here fills the
          // result it builds afterwards.
          _item_1 = new GroupMemberContact(_tmpGroupUUID,_tmpContact,_tmpType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even if an unknown member type throws partway through the loop.
      _cursor.close();
    }
  }

  // MSDao write: a conflicting row is replaced.
  @Override
  public long insertForced(final PhoneConference obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id belongs to the row now stored, whether it is new or replaced a conflicting
      // one.
      final long _result = __insertionAdapterOfPhoneConference_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: returns the number of rows changed, 0 or 1.
  @Override
  public int update(final PhoneConference obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE OR ABORT for this entity; a constraint clash throws, and
      // endTransaction then rolls the change back.
      final int _result = __updateAdapterOfPhoneConference.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final PhoneConference obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No count is returned, and deleting an entity whose id matches no row is not an error.
      __deletionAdapterOfPhoneConference.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, -1 for each ignored row.
  @Override
  public List<Long> insert(final List<? extends PhoneConference> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because every row runs in this one transaction, an exception on any row rolls back the
      // rows already inserted.
      final List<Long> _result = __insertionAdapterOfPhoneConference.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, conflicting rows replaced.
  @Override
  public List<Long> insertForced(final List<? extends PhoneConference> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in list order, one for each input entity.
      final List<Long> _result = __insertionAdapterOfPhoneConference_1.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
