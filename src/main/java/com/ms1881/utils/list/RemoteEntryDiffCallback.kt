/*
 * Tells the list's DiffUtil when an old and a new search hit are the same row, by matching remote
 * id, and when that row must be redrawn.
 */
package com.ms1881.utils.list

import androidx.recyclerview.widget.DiffUtil
import com.ms1881.core.search.entities.RemoteEntry

/**
 * Search hits are told apart by their remote id.
 */
val asyncDiffRemoteEntryCallback = object : DiffUtil.ItemCallback<RemoteEntry>() {
    override fun areItemsTheSame(oldItem: RemoteEntry, newItem: RemoteEntry): Boolean =
        oldItem.entry.remoteId == newItem.entry.remoteId

    // Equality of the whole object, so any changed field rebinds the row while it keeps its
    // position.
    override fun areContentsTheSame(oldItem: RemoteEntry, newItem: RemoteEntry): Boolean =
        oldItem == newItem
}
