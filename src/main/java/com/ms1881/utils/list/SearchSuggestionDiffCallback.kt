/*
 * Tells the list's DiffUtil when two search suggestions are one row and when that row needs
 * rebinding.
 */
package com.ms1881.utils.list

import androidx.recyclerview.widget.DiffUtil
import com.ms1881.core.search.entities.SearchSuggestion

/**
 * A suggestion is the same when it comes from the same log row or remote entry under the same name.
 */
val asyncDiffSearchSuggestionCallback = object : DiffUtil.ItemCallback<SearchSuggestion>() {
    // All three keys must match, so a renamed suggestion counts as a new row and is animated as a
    // removal plus an insertion rather than a change.
    override fun areItemsTheSame(oldItem: SearchSuggestion, newItem: SearchSuggestion): Boolean =
        oldItem.logId == newItem.logId && oldItem.remoteId == newItem.remoteId && oldItem.name == newItem.name

    // Equality of the whole object, so any other changed field rebinds the row in place.
    override fun areContentsTheSame(oldItem: SearchSuggestion, newItem: SearchSuggestion): Boolean =
        oldItem == newItem
}
