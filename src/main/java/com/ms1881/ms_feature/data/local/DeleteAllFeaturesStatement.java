/*
 * Supplies the SQL that empties the feature table; Room compiles this shared statement once and
 * reuses it for each acquire.
 */
package com.ms1881.ms_feature.data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllFeaturesStatement extends SharedSQLiteStatement {
  final MSFeatureDao_Impl dao;

  DeleteAllFeaturesStatement(MSFeatureDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM feature";
    return query;
  }
}
