/*
 * Rewrites every column of the contact row that has an MSEntry's id, for Room's update adapter.
 * Under UPDATE OR ABORT, a constraint violation stops the statement with an error and undoes that
 * statement's changes.
 */
package com.ms1881.contacts.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.MSEntry;

class ContactUpdateAdapter extends EntityDeletionOrUpdateAdapter<MSEntry> {
  private final ContactInfoDao_Impl dao;

  ContactUpdateAdapter(ContactInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @NonNull
  @Override
  public String createQuery() {
    // The id appears twice, once as a SET target at index 1 and once in the WHERE clause at index
    // 12; both are bound from the same entry.
    return "UPDATE OR ABORT `contact` SET `id` = ?,`rawId` = ?,`localId` = ?,`remoteId` = ?,`firstName` = ?,`lastName` = ?,`note` = ?,`displayName` = ?,`jobDescription` = ?,`department` = ?,`msEntryType` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MSEntry value) {
    // Index 1 sets the id to itself; for an entry with id 7, indices 1 and 12 both bind 7, so row
    // 7 is rewritten in place.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindLong(2, value.getRawId());
    stmt.bindLong(3, value.getLocalId());
    if (value.getRemoteId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getRemoteId());
    }
    if (value.getFirstName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getFirstName());
    }
    if (value.getLastName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getLastName());
    }
    if (value.getNote() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getNote());
    }
    if (value.getDisplayName() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getDisplayName());
    }
    if (value.getJobDescription() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getJobDescription());
    }
    if (value.getDepartment() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getDepartment());
    }
    // The entry type is stored in the converter's string form, and a null conversion result is
    // stored as NULL.
    final String _tmp = dao.__mSEntryTypesConverter.fromInputType(value.getMsEntryType());
    if (_tmp == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, _tmp);
    }
    // A null id binds NULL to the WHERE clause, which matches no row, so nothing is updated.
    if (value.getId() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getId());
    }
  }
}
