/*
 * Turns a fetched TMetaData payload into MSFeature objects. The default service is appended to the
 * service list, and every entry gets its list position as id. Null strings become empty, and the
 * input type, search type and launch scheme are derived from the raw inputs and url strings.
 */
package com.ms1881.ms_feature.data

import com.ms1881.ms_feature.data.domain.MSFeature
import com.ms1881.ms_feature.data.domain.MSFeatureInputType
import com.ms1881.ms_feature.data.domain.MSLaunchScheme
import com.ms1881.ms_feature.data.domain.MSSearchType
import com.ms1881.ms_feature.data.domain.TFeature
import com.ms1881.ms_feature.data.domain.TMetaData

object MSFeatureMarshaller {

    fun toDomain(tmd: TMetaData): List<MSFeature> {
        return buildFeatures(tmd.service, tmd.defaultService)
    }

    private fun buildFeatures(list: List<TFeature>, feature: TFeature): List<MSFeature> {
        // The default sits last, so three services give ids 0 to 2 and the default gets id 3. Any
        // listed service whose description equals the default's is also flagged default, and that
        // includes two null descriptions.
        return (list + feature).mapIndexed { i, f ->
            f.toMSFeature(
                id = i,
                default = f.description == feature.description
            )
        }
    }

    private fun TFeature.toMSFeature(id: Int, default: Boolean) = MSFeature(
        id = id,
        featureDataId = 0,
        description = description ?: "",
        url = url ?: "",
        imageUrl = imageUrl ?: "",
        suggestions = suggestions ?: "",
        friendlyName = friendlyName ?: "",
        warn = warn ?: "",
        isDefault = default,
        visible = visible,
        ivr = ivr,
        searchBar = searchBar,
        inputs = determineInputType(inputs),
        searchType = determineSearchType(url ?: ""),
        schema = determineLaunchScheme(url ?: "")
    )

    private fun determineInputType(s: String?): MSFeatureInputType = when {
        s?.lowercase() == "numeric" -> MSFeatureInputType.NUMERIC
        s?.lowercase() == "text" -> MSFeatureInputType.TEXT
        else -> MSFeatureInputType.UNDEFINED
    }

    private fun determineLaunchScheme(s: String): MSLaunchScheme {
        return when (s.split("://")[0]) {
            "ms" -> MSLaunchScheme.MS
            "tel" -> MSLaunchScheme.TEL
            "https" -> MSLaunchScheme.HTTPS_EXTERNAL_BROWSER
            "https+embedded" -> MSLaunchScheme.HTTPS_WEB_VIEW
            "ms+noresult" -> MSLaunchScheme.MS_NO_RESULT
            else -> MSLaunchScheme.UNDEFINED
        }
    }

    private fun determineSearchType(s: String): MSSearchType {
        return when {
            s.endsWith("/nb/my1881") -> MSSearchType.HISTORY
            s.endsWith("/nb/positioned") -> MSSearchType.NEARBY
            else -> MSSearchType.UNDEFINED
        }
    }
}
