package com.ms1881.search.search.domain

import android.net.Uri
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.core.search.entities.transport.TEntryGroup
import com.ms1881.core.search.entities.transport.TSearchResult
import com.ms1881.core.search.entities.transport.toRemoteEntries

/**
 * Conversion from the transport search result into the domain [SearchResult].
 *
 * The search api spreads the initial search data across both the search result and the grouped categories.
 * The idea here is to re-organize them.
 *
 * Within [SearchResult] we are storing the total number of hits, and a target category. The target category
 * is a helper value so that anything consuming this data simply knows what the targeted category
 * of the result entries are.
 *
 * Each known category (companies, persons, proximity) found in the response is then stored as a
 * [CategoryResult] inside a list of categories.
 */

fun TSearchResult?.toDomainSearchResult(): SearchResult {
    // A null response yields an empty result with zero hits.
    if (this == null) return SearchResult()
    val companies = entryGroup.findRemoteResultsForCategory(category = EntryCategory.Companies)
    val persons = entryGroup.findRemoteResultsForCategory(category = EntryCategory.Persons)
    val proximity = entryGroup.findRemoteResultsForCategory(category = EntryCategory.Proximity)

    // Absent categories are dropped; the order stays companies, persons, proximity.
    return SearchResult(
        defaultCategory = EntryCategory.fromString(defaultGroupId),
        categoryResults = listOfNotNull(companies, persons, proximity),
        totalHits = (pageStatus.numberOfHits) ?: 0
    )
}

fun List<TEntryGroup>?.findRemoteResultsForCategory(category: EntryCategory): CategoryResult? {
    if (this == null) return null
    val filteredByCategory = filter { it.getCategory() == category }
    if (!filteredByCategory.any()) return null
    // Duplicates are only reported: entries from all matches are merged, but paging uses the
    // first.
    if (filteredByCategory.size > 1) {
        RemoteReporter1881.Logger.nonFatalException("SearchResultConv", "Category[$category] matched more than one remote category!!")
    }

    // Take the first as there should only be one.
    val nextPage = filteredByCategory.first().nextPage
    val pageQueryInfo = nextPage
        .run {
            // A blank nextPage becomes "", which parses to a default PageQueryInfo.
            if (isNullOrBlank()) Uri.EMPTY
            else Uri.parse(this)
        }
        .toString()
        .parsePageQueryInfo()

    val hits = filteredByCategory.firstOrNull()?.numberOfHits ?: 0
    return CategoryResult(
        category = category,
        numberOfHits = hits,
        entries = filteredByCategory.toRemoteEntries(),
        nextPageInfo = pageQueryInfo
    )
}

fun TEntryGroup.getCategory(): EntryCategory {
    val fromName = EntryCategory.fromString(name)
    val fromId = EntryCategory.fromString(id)

    // A known id wins; otherwise the name's result, possibly Unknown, is used.
    return if (fromId !is EntryCategory.Unknown) fromId
    else fromName
}

private fun String?.parsePageQueryInfo(): PageQueryInfo {
    if (this == null || this.isBlank()) return PageQueryInfo()
    val input = this
    val params = mutableMapOf<String, String>()

    // Without "?", url is empty and the whole input is read as parameters.
    val urlWithoutParams = input.substringBefore("?", "")
    val stringOfParams = input.substringAfterLast("?")

    stringOfParams
        .split("&")
        .forEach {
            val keyValueList = it.split("=")
            // Pairs other than exactly key=value, like "flag" or "a=b=c", are dropped; values stay
            // URL-encoded.
            if (keyValueList.size == 2) {
                val key = keyValueList.first()
                val value = keyValueList.last()

                params[key] = value
            } else {
                "Invalid size: ${keyValueList.size}"
            }
        }

    val uri = Uri.parse(this)

    // Missing numbers become -1 and type "", unlike the defaults; non-numeric values throw. E.g.
    // "h/s?page=2&q=x" gives url "h/s", page 2, pageSize -1.
    val page = (params["page"] ?: "-1").toInt()
    val pageSize = (params["pageSize"] ?: "-1").toInt()
    val q = params["q"] ?: ""
    val type = params["type"] ?: ""
    val northing = (params["northing"] ?: "-1").toInt()
    val easting = (params["easting"] ?: "-1").toInt()

    return PageQueryInfo(
        fullPageUrl = uri,
        url = urlWithoutParams,
        page = page,
        pageSize = pageSize,
        query = q,
        type = type,
        northing = northing,
        easting = easting
    )
}
