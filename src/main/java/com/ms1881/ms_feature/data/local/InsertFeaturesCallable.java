/*
 * Inserts a list of features in one transaction for the suspending insertFeatures, using the DAO's
 * INSERT OR REPLACE adapter so rows with a conflicting key are replaced.
 */
package com.ms1881.ms_feature.data.local;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertFeaturesCallable implements Callable<Unit> {
  final List features;

  final MSFeatureDao_Impl dao;

  InsertFeaturesCallable(MSFeatureDao_Impl dao, List features) {
    this.dao = dao;
    this.features = features;
  }

  @Override
  public Unit call() throws Exception {
    dao.db.beginTransaction();
    try {
      dao.insertAdapter.insert(features);
      // Skipped if insert throws, so endTransaction then rolls back every row of the list.
      dao.db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.db.endTransaction();
    }
  }
}
