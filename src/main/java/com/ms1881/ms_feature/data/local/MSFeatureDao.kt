/*
 * Room data access for stored MSFeature rows, looked up by their searchType column. Each
 * single-feature query takes at most one matching row via LIMIT 1 and yields null when none
 * matches, so callers must handle absence; writes go through a bulk insert.
 */
package com.ms1881.ms_feature.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.ms_feature.data.domain.MSFeature
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MSFeatureDao : MSDao<MSFeature> {
    @Query("SELECT COUNT (*) from MSFeature")
    abstract suspend fun getFeatureCount(): Int

    /**
     * When an incoming row clashes with a stored one on its primary key or a unique constraint,
     * the stored row is deleted and the new one written, so re-inserting a list overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFeatures(features: List<MSFeature>)

    @Query("SELECT * FROM MSFeature WHERE searchType = 'DEFAULT' LIMIT 1")
    abstract suspend fun getDefaultFeature(): MSFeature?

    @Query("SELECT * FROM MSFeature WHERE searchType = 'POSITIONED' LIMIT 1")
    abstract suspend fun getPositionedSearchFeature(): MSFeature?

    @Query("SELECT * FROM MSFeature WHERE searchType = 'POSITIONED' LIMIT 1")
    abstract fun observePositionedSearchFeature(): Flow<MSFeature?>

    @Query("SELECT * FROM MSFeature WHERE searchType = 'TEXT' LIMIT 1")
    abstract suspend fun getTextSearchFeature(): MSFeature?

    @Query("SELECT * FROM MSFeature WHERE searchType = 'ID' LIMIT 1")
    abstract suspend fun getIdSearchFeature(): MSFeature?

    @Query("SELECT * FROM MSFeature WHERE searchType = :searchType LIMIT 1")
    abstract suspend fun getFeatureBySearchType(searchType: String): MSFeature?
}
