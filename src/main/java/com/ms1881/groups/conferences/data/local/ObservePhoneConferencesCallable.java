/*
 * Builds the full conference list in the order of the DAO's query, pairing each entry with its
 * participants. The DAO's flow runs it again whenever the conference or group_member_contact table
 * changes. A first cursor pass registers one empty participant list per distinct conferenceUUID,
 * the DAO fills every list with batched queries, and a second pass turns each row into a
 * ConferenceWithParticipants. The query object lives as long as this callable and is released at
 * finalization.
 */
package com.ms1881.groups.conferences.data.local;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ms1881.groups.common.data.entities.GroupMemberContact;
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants;
import com.ms1881.groups.conferences.data.local.entities.PhoneConference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ObservePhoneConferencesCallable implements Callable<List<ConferenceWithParticipants>> {
  /**
   * This query is shared across every run of the flow, so it must not be released inside call.
   */
  final RoomSQLiteQuery statement;

  final PhoneConferenceDao_Impl dao;

  ObservePhoneConferencesCallable(final PhoneConferenceDao_Impl impl,
      final RoomSQLiteQuery statement) {
    this.dao = impl;
    this.statement = statement;
  }

  @Override
  protected void finalize() {
    statement.release();
  }

  @Override
  public List<ConferenceWithParticipants> call() throws Exception {
    // Conference rows and participant rows come from separate queries, and the transaction lets
    // them be read as one consistent view.
    dao.__db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(dao.__db, statement, true, null);
      try {
        // Name lookups throw if the query's columns change, instead of silently mismatching
        // fields.
        final int _cursorIndexOfConferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "conferenceId");
        final int _cursorIndexOfConferenceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "conferenceUUID");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfAgenda = CursorUtil.getColumnIndexOrThrow(_cursor, "agenda");
        final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
        final int _cursorIndexOfConferenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "conferenceNumber");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
        final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancelled");
        // Keyed by conferenceUUID; each list here is the same object later attached to a result
        // item, so filling the map also fills the results.
        final ArrayMap<String, ArrayList<GroupMemberContact>> _collectionParticipants = new ArrayMap<String, ArrayList<GroupMemberContact>>();
        // In this first pass, rows sharing a UUID reuse one list, so two conference rows with the
        // same UUID also show the same participants.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfConferenceUUID);
          ArrayList<GroupMemberContact> _tmpParticipantsCollection = _collectionParticipants.get(_tmpKey);
          if (_tmpParticipantsCollection == null) {
            _tmpParticipantsCollection = new ArrayList<GroupMemberContact>();
            _collectionParticipants.put(_tmpKey, _tmpParticipantsCollection);
          }
        }
        // Rewinds so the second moveToNext loop starts at the first row again; without this, the
        // build loop would see no rows at all.
        _cursor.moveToPosition(-1);
        // This must run before the build pass so the lists are already filled when they are
        // attached; with no rows the map is empty and the fetch returns at once.
        dao.__fetchRelationshipgroupMemberContactAscomMs1881GroupsCommonDataEntitiesGroupMemberContact(_collectionParticipants);
        // Sized to the row count, since there is exactly one result item per conference row.
        final List<ConferenceWithParticipants> _result = new ArrayList<ConferenceWithParticipants>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ConferenceWithParticipants _item;
          final PhoneConference _tmpConference;
          final boolean _tmp_2_isNull;
          // The conference is null only when all twelve columns are NULL; otherwise every column
          // is mapped.
          _tmp_2_isNull = _cursor.isNull(_cursorIndexOfConferenceId) && _cursor.isNull(_cursorIndexOfConferenceUUID) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAgenda) && _cursor.isNull(_cursorIndexOfPinCode) && _cursor.isNull(_cursorIndexOfConferenceNumber) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfIsCancelled);
          if (_tmp_2_isNull) {
            _tmpConference = null;
          } else {
            final Long _tmpConferenceId;
            if (_cursor.isNull(_cursorIndexOfConferenceId)) {
              _tmpConferenceId = null;
            } else {
              _tmpConferenceId = _cursor.getLong(_cursorIndexOfConferenceId);
            }
            final String _tmpConferenceUUID;
            if (_cursor.isNull(_cursorIndexOfConferenceUUID)) {
              _tmpConferenceUUID = null;
            } else {
              _tmpConferenceUUID = _cursor.getString(_cursorIndexOfConferenceUUID);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAgenda;
            if (_cursor.isNull(_cursorIndexOfAgenda)) {
              _tmpAgenda = null;
            } else {
              _tmpAgenda = _cursor.getString(_cursorIndexOfAgenda);
            }
            final String _tmpPinCode;
            if (_cursor.isNull(_cursorIndexOfPinCode)) {
              _tmpPinCode = null;
            } else {
              _tmpPinCode = _cursor.getString(_cursorIndexOfPinCode);
            }
            final String _tmpConferenceNumber;
            if (_cursor.isNull(_cursorIndexOfConferenceNumber)) {
              _tmpConferenceNumber = null;
            } else {
              _tmpConferenceNumber = _cursor.getString(_cursorIndexOfConferenceNumber);
            }
            final String _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpStartTime;
            // Times are primitives in the entity, so they are read without a null check.
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final boolean _tmpIsCancelled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCancelled);
            // A non-zero value means cancelled, the reverse of the 1 and 0 bound by the adapters.
            _tmpIsCancelled = _tmp_1 != 0;
            _tmpConference = new PhoneConference(_tmpConferenceId,_tmpConferenceUUID,_tmpRemoteId,_tmpName,_tmpAgenda,_tmpPinCode,_tmpConferenceNumber,_tmpCreatedBy,_tmpUrl,_tmpStartTime,_tmpEndTime,_tmpIsCancelled);
          }
          final ArrayList<GroupMemberContact> _tmpParticipantsCollection_1;
          final String _tmpKey_1;
          // For example, a row with UUID "a" gets map entry "a", which the fetch has filled with
          // every group_member_contact row whose groupUUID is "a". A missing entry becomes an
          // empty list, so no item holds a null list.
          _tmpKey_1 = _cursor.getString(_cursorIndexOfConferenceUUID);
          final ArrayList<GroupMemberContact> _tmp_1_1 = _collectionParticipants.get(_tmpKey_1);
          if (_tmp_1_1 != null) {
            _tmpParticipantsCollection_1 = _tmp_1_1;
          } else {
            _tmpParticipantsCollection_1 = new ArrayList<GroupMemberContact>();
          }
          _item = new ConferenceWithParticipants(_tmpConference,_tmpParticipantsCollection_1);
          _result.add(_item);
        }
        // Marking success lets endTransaction commit this read instead of rolling it back.
        dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        // Only the cursor is closed here; the query stays alive for the next emission.
        _cursor.close();
      }
    } finally {
      // The transaction is ended even when mapping throws, so the database is not left inside it.
      dao.__db.endTransaction();
    }
  }
}
