/*
 * Maps parsed autocomplete hits to SearchSuggestion values, filling absent fields with defaults so
 * callers get non-null fields.
 */
@file:JvmName("TAutoCompleteContactKt")

package com.ms1881.core.data.network.entities

import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.search.search.domain.EntryCategory

fun TAutoCompleteContact?.toSearchSuggestion(): SearchSuggestion? {
    if (this == null) return null
    return SearchSuggestion(
        remoteId = id ?: "",
        name = name ?: "",
        category = EntryCategory.fromString(category),
        lat = lat ?: -1.0,
        lon = lon ?: -1.0
    )
}

fun List<TAutoCompleteContact>?.toSearchSuggestion(): List<SearchSuggestion> {
    // A null list gives an empty list; each element yields one suggestion.
    if (this == null) return emptyList()
    return mapNotNull { it.toSearchSuggestion() }
}
