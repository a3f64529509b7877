/*
 * Shows RemoteEntry items in a RecyclerView, one ParticipantVH per row. submitItems hands each new
 * list to an AsyncListDiffer, which works out the changes with asyncDiffRemoteEntryCallback and
 * notifies this adapter. getItemCount and onBindViewHolder both read the differ's current list,
 * and the category, selected flag and click callback set at construction apply to every row.
 */
package com.ms1881.search.participantsearch.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.utils.list.asyncDiffRemoteEntryCallback

class ParticipantAdapter(
    private val entryCategory: EntryCategory,
    private val clickListener: (RemoteEntry) -> Unit,
    private val isSelected: Boolean
) : RecyclerView.Adapter<ParticipantVH>() {

    /**
     * The differ owns the displayed list, so counts and positions stay in step with the updates it
     * has already sent.
     */
    private val differ = AsyncListDiffer(this, asyncDiffRemoteEntryCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantVH {
        return ParticipantVH(ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ParticipantVH, position: Int) {
        // getOrNull skips binding rather than throwing when the position is past the end of the
        // current list.
        val phoneBookEntry = differ.currentList.getOrNull(position)
        if (phoneBookEntry != null) {
            holder.bind(phoneBookEntry, entryCategory, isSelected, clickListener)
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The new list is applied asynchronously, so currentList may still hold the old items until
     * the diff finishes.
     */
    fun submitItems(contacts: List<RemoteEntry>) {
        differ.submitList(contacts)
    }
}
