/*
 * Rewrites every column of an existing conference row, locating it by conferenceId. The first
 * twelve placeholders carry the new values and the thirteenth carries the key for the WHERE
 * clause, so the id is bound twice from the same getter.
 */
package com.ms1881.groups.conferences.data.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.groups.conferences.data.local.entities.PhoneConference;

class ConferenceUpdateAdapter extends EntityDeletionOrUpdateAdapter<PhoneConference> {
  final PhoneConferenceDao_Impl dao;

  ConferenceUpdateAdapter(PhoneConferenceDao_Impl impl, RoomDatabase __db) {
    super(__db);
    this.dao = impl;
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint clash undo this statement and raise an error instead of skipping
    // or replacing; when no row has the id, nothing changes and zero rows are reported.
    return "UPDATE OR ABORT `conference` SET `conferenceId` = ?,`conferenceUUID` = ?,`remoteId` = ?,`name` = ?,`agenda` = ?,`pinCode` = ?,`conferenceNumber` = ?,`createdBy` = ?,`url` = ?,`startTime` = ?,`endTime` = ?,`isCancelled` = ? WHERE `conferenceId` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final PhoneConference value) {
    // Index 1 sets conferenceId to the same value that is bound at 13 as the key, so the key of
    // the matched row stays unchanged.
    if (value.getConferenceId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getConferenceId());
    }
    if (value.getConferenceUUID() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getConferenceUUID());
    }
    if (value.getRemoteId() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getRemoteId());
    }
    if (value.getName() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getName());
    }
    if (value.getAgenda() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getAgenda());
    }
    if (value.getPinCode() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getPinCode());
    }
    if (value.getConferenceNumber() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getConferenceNumber());
    }
    if (value.getCreatedBy() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getCreatedBy());
    }
    if (value.getUrl() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getUrl());
    }
    statement.bindLong(10, value.getStartTime());
    statement.bindLong(11, value.getEndTime());
    final int _tmp;
    // The flag is stored as 1 or 0, matching the insert adapters.
    _tmp = value.isCancelled() ? 1 : 0;
    statement.bindLong(12, _tmp);
    // This is the WHERE key; a null id binds NULL, which equals nothing, so an entity without an
    // id updates no row.
    if (value.getConferenceId() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, value.getConferenceId());
    }
  }
}
