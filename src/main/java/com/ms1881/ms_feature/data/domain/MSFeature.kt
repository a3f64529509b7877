/*
 * Holds one feature as the app uses it, with text fields non-null and the raw inputs and url
 * already resolved into enum types.
 */
package com.ms1881.ms_feature.data.domain

data class MSFeature(
    var id: Int?,
    val featureDataId: Int,
    val description: String = "",
    val url: String = "",

    val imageUrl: String = "",

    val suggestions: String = "",
    val friendlyName: String = "",
    val warn: String = "",
    val isDefault: Boolean = false,
    val visible: Boolean = false,
    val ivr: Boolean = false,
    val searchBar: Boolean = false,
    val inputs: MSFeatureInputType,
    val searchType: MSSearchType,
    val schema: MSLaunchScheme,
)
