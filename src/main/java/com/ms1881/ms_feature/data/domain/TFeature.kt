/*
 * Carries one feature as fetched; strings may be null, and inputs stays raw text until
 * MSFeatureMarshaller resolves it.
 */
package com.ms1881.ms_feature.data.domain

class TFeature(
    val featureDataId: Int,

    val description: String?,

    val url: String?,

    val imageUrl: String?,

    val suggestions: String?,

    val friendlyName: String?,

    val warn: String?,

    val isDefault: Boolean,

    val visible: Boolean,

    val ivr: Boolean,

    val searchBar: Boolean,

    val inputs: String?,

    val searchType: String?,

    val schema: String?,
)
