/*
 * Paging figures of a search response: size, page, hit count.
 */
package com.ms1881.core.search.entities.transport

data class TPageStatus(
    val pageSize: Int?,
    val pageNumber: Int?,
    val numberOfHits: Int?
)
