/*
 * Binds an MSEntry to an insert into the contact table for Room's insertion adapter. With INSERT
 * OR REPLACE, a row that conflicts on a primary key or unique constraint is deleted first and then
 * the new row is written. This lets the same adapter both add and overwrite contacts.
 */
package com.ms1881.contacts.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.MSEntry;

class ContactReplaceAdapter extends EntityInsertionAdapter<MSEntry> {
  private final ContactInfoDao_Impl dao;

  ContactReplaceAdapter(ContactInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @NonNull
  @Override
  public String createQuery() {
    // The column order here fixes the bind indices 1 to 11 below; changing one without the other
    // writes values into the wrong columns.
    return "INSERT OR REPLACE INTO `contact` (`id`,`rawId`,`localId`,`remoteId`,`firstName`,`lastName`,`note`,`displayName`,`jobDescription`,`department`,`msEntryType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MSEntry value) {
    // Each nullable field binds NULL when absent, while rawId and localId are primitives and are
    // always bound as numbers.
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
  }
}
