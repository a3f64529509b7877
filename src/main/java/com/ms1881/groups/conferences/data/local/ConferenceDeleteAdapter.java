/*
 * Deletes a conference row by its numeric conferenceId, binding only that key from the entity
 * passed in; the entity's other fields play no part.
 */
package com.ms1881.groups.conferences.data.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.groups.conferences.data.local.entities.PhoneConference;

class ConferenceDeleteAdapter extends EntityDeletionOrUpdateAdapter<PhoneConference> {
  final PhoneConferenceDao_Impl dao;

  ConferenceDeleteAdapter(PhoneConferenceDao_Impl impl, RoomDatabase __db) {
    super(__db);
    this.dao = impl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `conference` WHERE `conferenceId` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final PhoneConference value) {
    // A null id binds SQL NULL, and = NULL matches nothing, so deleting an entity without an id
    // removes no row.
    if (value.getConferenceId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getConferenceId());
    }
  }
}
