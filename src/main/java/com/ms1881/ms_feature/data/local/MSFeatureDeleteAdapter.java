/*
 * Binds an MSFeature's id into a DELETE keyed on id for MSFeatureDao_Impl.delete; no other field
 * affects which row is removed.
 */
package com.ms1881.ms_feature.data.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.ms_feature.data.domain.MSFeature;

class MSFeatureDeleteAdapter extends EntityDeletionOrUpdateAdapter<MSFeature> {
  final MSFeatureDao_Impl dao;

  MSFeatureDeleteAdapter(MSFeatureDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `feature` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MSFeature entity) {
    // A null id binds NULL, and `id` = NULL is never true in SQL, so such an entity deletes no
    // row.
    if (entity.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getId());
    }
  }
}
