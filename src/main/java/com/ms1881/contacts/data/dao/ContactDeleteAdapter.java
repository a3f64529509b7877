/*
 * Deletes the contact row whose id matches an MSEntry; Room's deletion adapter prepares this query
 * and calls bind for each entity it is given.
 */
package com.ms1881.contacts.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.MSEntry;

class ContactDeleteAdapter extends EntityDeletionOrUpdateAdapter<MSEntry> {
  private final ContactInfoDao_Impl dao;

  ContactDeleteAdapter(ContactInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @NonNull
  @Override
  public String createQuery() {
    return "DELETE FROM `contact` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MSEntry value) {
    // A null id binds NULL, and "id = NULL" never matches, so nothing is deleted for that entry.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
  }
}
