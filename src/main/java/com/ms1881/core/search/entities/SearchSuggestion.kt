/*
 * Holds one search suggestion. Only name is required; coordinates default to 0.0, category to
 * Unknown("none"), and createdAt stays mutable.
 */
package com.ms1881.core.search.entities

import com.ms1881.search.search.domain.EntryCategory
import java.time.ZonedDateTime

data class SearchSuggestion(
    val logId: Long? = null,
    val remoteId: String = "",
    var createdAt: ZonedDateTime? = null,
    val name: String,
    val category: EntryCategory = EntryCategory.Unknown("none"),
    val lat: Double = 0.0,
    val lon: Double = 0.0,
)
