/*
 * Groups one category's entries and hit count with the paging data needed to request its next
 * page.
 */
package com.ms1881.search.search.domain

import android.net.Uri
import com.ms1881.core.search.entities.RemoteEntry

/**
 * Only nextPageInfo has no default, so every caller must supply it.
 */
data class CategoryResult(
    val category: EntryCategory = EntryCategory.Unknown(label = "None"),
    val nextPage: Uri = Uri.EMPTY,
    val numberOfHits: Int = 0,
    val entries: List<RemoteEntry> = emptyList(),
    val nextPageInfo: PageQueryInfo,
)
