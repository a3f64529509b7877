/*
 * Holds the INSERT OR REPLACE statement for the feature table and binds an MSFeature's fifteen
 * fields to its placeholders. MSFeatureDao_Impl uses it for insertForced and for the suspending
 * list insert. When a new row collides on a unique key, SQLite removes the old row before it
 * inserts the new one. Nullable values bind NULL, flags bind 1 or 0, and enums bind their constant
 * names through the DAO's converters.
 */
package com.ms1881.ms_feature.data.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.ms_feature.data.domain.MSFeature;

class MSFeatureInsertAdapter extends EntityInsertionAdapter<MSFeature> {
  final MSFeatureDao_Impl dao;

  MSFeatureInsertAdapter(MSFeatureDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The placeholder order must match the bind indexes below: index 1 is id and index 15 is
    // schema.
    return "INSERT OR REPLACE INTO `feature` (`id`,`featureDataId`,`description`,`url`,`imageUrl`,`suggestions`,`friendlyName`,`warn`,`isDefault`,`visible`,`ivr`,`searchBar`,`inputs`,`searchType`,`schema`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MSFeature entity) {
    // The boxed id may be null; it is bound as NULL rather than unboxed.
    if (entity.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getId());
    }
    // featureDataId is a primitive, so it is always bound as a number.
    stmt.bindLong(2, entity.getFeatureDataId());
    if (entity.getDescription() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getDescription());
    }
    if (entity.getUrl() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getUrl());
    }
    if (entity.getImageUrl() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getImageUrl());
    }
    if (entity.getSuggestions() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getSuggestions());
    }
    if (entity.getFriendlyName() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.getFriendlyName());
    }
    if (entity.getWarn() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, entity.getWarn());
    }
    final int _tmp;
    // True is stored as 1 and false as 0, which the readers turn back with != 0.
    _tmp = entity.isDefault() ? 1 : 0;
    stmt.bindLong(9, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.getVisible() ? 1 : 0;
    stmt.bindLong(10, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.getIvr() ? 1 : 0;
    stmt.bindLong(11, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.getSearchBar() ? 1 : 0;
    stmt.bindLong(12, _tmp_3);
    // The null check comes first because the converter runs only on a present value; NUMERIC, for
    // example, is bound as "NUMERIC".
    if (entity.getInputs() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, dao.__MSFeatureInputType_enumToString(entity.getInputs()));
    }
    if (entity.getSearchType() == null) {
      stmt.bindNull(14);
    } else {
      // A search type is bound by name, so HISTORY becomes "HISTORY".
      stmt.bindString(14, dao.__MSSearchType_enumToString(entity.getSearchType()));
    }
    if (entity.getSchema() == null) {
      stmt.bindNull(15);
    } else {
      // Launch schemes are bound by constant name in the same way, at the last placeholder.
      stmt.bindString(15, dao.__MSLaunchScheme_enumToString(entity.getSchema()));
    }
  }
}
