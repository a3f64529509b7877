package com.ms1881.core.search.entities.transport

/**
 * Search request body. Each call sets only the fields it needs; null fields are left out of the
 * JSON.
 */
data class TSearchRequest(
    val url: String? = null,
    val query: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
    val androidResultType: String? = null,
    val searchType: String? = null,
    val size: Int? = null,
)
