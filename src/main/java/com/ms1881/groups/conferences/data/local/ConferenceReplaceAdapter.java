/*
 * Maps a PhoneConference onto the same twelve placeholders as the ignoring insert, but for an
 * insert that overwrites any conflicting row. Nullable fields bind SQL NULL when absent, times
 * bind as longs and the cancelled flag as 0 or 1.
 */
package com.ms1881.groups.conferences.data.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.groups.conferences.data.local.entities.PhoneConference;

class ConferenceReplaceAdapter extends EntityInsertionAdapter<PhoneConference> {
  final PhoneConferenceDao_Impl dao;

  ConferenceReplaceAdapter(PhoneConferenceDao_Impl impl, RoomDatabase __db) {
    super(__db);
    this.dao = impl;
  }

  @Override
  public String createQuery() {
    // OR REPLACE drops the clashing row and writes this one in its place, so a conflict does not
    // yield -1 as it does for the ignoring insert.
    return "INSERT OR REPLACE INTO `conference` (`conferenceId`,`conferenceUUID`,`remoteId`,`name`,`agenda`,`pinCode`,`conferenceNumber`,`createdBy`,`url`,`startTime`,`endTime`,`isCancelled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final PhoneConference value) {
    // Binding order must stay in step with the column list above; moving a column there without
    // moving its bind here writes values into the wrong columns.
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
    // Stored as 1 or 0, since SQLite keeps booleans as integers.
    _tmp = value.isCancelled() ? 1 : 0;
    statement.bindLong(12, _tmp);
  }
}
