/*
 * Lets callers read and write MSFeature rows without touching Room directly: each method fetches
 * the feature DAO from the shared database and forwards exactly one call to it.
 */
package com.ms1881.ms_feature.data.local

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.ms_feature.data.domain.MSFeature
import com.ms1881.ms_feature.data.domain.MSSearchType
import com.ms1881.ms_feature.data.domain.getSuggestionList
import kotlinx.coroutines.flow.Flow

class MSFeatureSetLocalSource(
    private val db: MSDataBase
) {
    suspend fun updateFeatures(features: List<MSFeature>) {
        db.msFeatureDao().insertFeatures(features)
    }

    suspend fun getDefaultFeature(): MSFeature? = db.msFeatureDao().getDefaultFeature()

    suspend fun getPositionedSearchFeature(): MSFeature? = db.msFeatureDao().getPositionedSearchFeature()

    fun observePositionedSearchFeature(): Flow<MSFeature?> = db.msFeatureDao().observePositionedSearchFeature()

    suspend fun getTextSearchFeature(): MSFeature? = db.msFeatureDao().getTextSearchFeature()

    suspend fun getIdSearchFeature(): MSFeature? = db.msFeatureDao().getIdSearchFeature()

    /**
     * Looks up the row whose searchType equals the NEARBY enum constant's name, then passes the
     * possibly null result to getSuggestionList.
     */
    suspend fun getNearbySuggestions(): List<String> =
        db.msFeatureDao().getFeatureBySearchType(MSSearchType.NEARBY.name).getSuggestionList()

    /**
     * True once any feature row exists, whatever its search type.
     */
    suspend fun hasFeatures(): Boolean = db.msFeatureDao().getFeatureCount() != 0
}
