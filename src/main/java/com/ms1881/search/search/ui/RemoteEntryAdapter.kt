/*
 * Shows RemoteEntry rows in a RecyclerView, all drawn with the single EntryCategory given at
 * construction. Callers pass each new list to submitItems. The AsyncListDiffer compares it with
 * the old list using the shared callback and notifies this adapter. The count and bind methods
 * then read the differ's currentList.
 */
package com.ms1881.search.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.utils.list.asyncDiffRemoteEntryCallback

class RemoteEntryAdapter(
    private val entryCategory: EntryCategory,
    private val clickListener: (RemoteEntry) -> Unit,
) : RecyclerView.Adapter<RemoteEntryVH>() {
    /**
     * Single source of the adapter's data; item count and binding read only its currentList, so
     * lists must go through submitList.
     */
    val differ = AsyncListDiffer(this, asyncDiffRemoteEntryCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoteEntryVH {
        val binding = ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RemoteEntryVH(binding)
    }

    override fun onBindViewHolder(holder: RemoteEntryVH, position: Int) {
        // Returns without binding if the position is outside the current list.
        val item = differ.currentList.getOrNull(position) ?: return
        // Distance is fixed at -1 here; isLast is true only for the final index, e.g. position 4
        // of 5 items.
        holder.bind(item, entryCategory, -1, position == differ.currentList.size - 1, clickListener)
    }

    override fun onBindViewHolder(holder: RemoteEntryVH, position: Int, payloads: MutableList<Any>) {
        // super forwards to the two-argument bind, so a payload bind redraws the whole row and
        // then runs update with an empty filter.
        super.onBindViewHolder(holder, position, payloads)
        holder.update("", false)
    }

    override fun getItemCount(): Int = differ.currentList.size

    fun submitItems(contacts: List<RemoteEntry>) {
        differ.submitList(contacts)
    }
}
