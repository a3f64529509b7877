/*
 * Java callers reach this as MSFeatureKt.getSuggestionList(feature). For example, " a, ,b" gives
 * [a, b].
 */
@file:JvmName("MSFeatureKt")

package com.ms1881.ms_feature.data.domain

/**
 * The suggestions are kept as one comma separated string. A missing feature has none, and blank
 * parts are dropped.
 */
fun MSFeature?.getSuggestionList(): List<String> {
    if (this == null) return emptyList()
    return suggestions.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
