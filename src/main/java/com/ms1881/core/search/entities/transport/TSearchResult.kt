package com.ms1881.core.search.entities.transport

import com.ms1881.core.data.network.entities.TStatusResponse

/**
 * Only pageStatus is non-null; every other property, including entryGroup, may be null.
 */
data class TSearchResult(
    val id: String?,
    val name: String?,
    val pageStatus: TPageStatus,
    val entryGroup: List<TEntryGroup>?,
    val defaultGroupId: String?
) : TStatusResponse()
