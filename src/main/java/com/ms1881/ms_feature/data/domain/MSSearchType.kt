/*
 * Reordering the constants leaves storage unaffected, since names, not ordinals, are stored.
 */
package com.ms1881.ms_feature.data.domain

/**
 * Stored by name in the feature table; MSFeatureDao_Impl maps exactly these three names.
 */
enum class MSSearchType {
    HISTORY,
    NEARBY,
    UNDEFINED,
}
