/*
 * Carries the paging and query parameters for one result page; initWithQuery builds the first-page
 * request.
 */
package com.ms1881.search.search.domain

import android.net.Uri

data class PageQueryInfo(
    val fullPageUrl: Uri = Uri.EMPTY,
    val url: String = "",
    val page: Int = 0,
    val pageSize: Int = 0,
    val query: String = "",
    val type: String? = null,
    val northing: Int = 0,
    val easting: Int = 0,
) {
    companion object {
        /**
         * Starts at page 1 with 60 entries per page and leaves the URL, type and coordinates at
         * their defaults.
         */
        fun initWithQuery(query: String): PageQueryInfo {
            return PageQueryInfo(
                page = 1,
                pageSize = 60,
                query = query
            )
        }
    }
}
