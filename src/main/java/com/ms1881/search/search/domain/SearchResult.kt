package com.ms1881.search.search.domain

/**
 * Domain object used to transfer relevant data to the viewer/user
 */
data class SearchResult(
    val defaultCategory: EntryCategory = EntryCategory.Unknown(label = "None"),
    val categoryResults: List<CategoryResult> = emptyList(),
    val totalHits: Int = 0,
)
