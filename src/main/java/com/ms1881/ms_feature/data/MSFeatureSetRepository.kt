/*
 * Holds the feature set: reads the stored version and whether features exist, exposes the
 * positioned search feature as LiveData, and refreshes both features and version from
 * MSFeatureService.
 */
package com.ms1881.ms_feature.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.ms1881.ms_feature.data.domain.MSFeature
import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

class MSFeatureSetRepository(
    private val localSource: MSFeatureSetLocalSource,
    private val featureVersionLocalSource: MSFeatureVersionLocalSource,
    private val featureService: MSFeatureService,
) {

    fun hasFeatureVersion(): Boolean {
        val version = featureVersionLocalSource.getVersion()
        // A blank version or "0", the TMetaData default, counts as no version.
        return !(version.isBlank() || version == "0")
    }

    suspend fun hasFeatures(): Boolean {
        return localSource.hasFeatures()
    }

    val positionedSearchFeature: LiveData<MSFeature?> = localSource.observePositionedSearchFeature().distinctUntilChanged().asLiveData(Dispatchers.IO)

    suspend fun getNewFeatures(): String = withContext(Dispatchers.IO) {
        val res = featureService.getMetaData()
        // With no metadata this yields the string "null", nothing is stored, and that string is
        // returned.
        val fStringVersion = res.metadata?.version.toString()
        res.metadata?.let {
            val domainList: List<MSFeature> = MSFeatureMarshaller.toDomain(it)
            localSource.updateFeatures(domainList)
        }
        // The version is saved only after the new features are written.
        res.metadata?.version?.let { featureVersionLocalSource.setVersion(it.toString()) }
        fStringVersion
    }

}
