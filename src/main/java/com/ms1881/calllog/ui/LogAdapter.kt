/*
 * Feeds call and SMS log entries to a RecyclerView through an AsyncListDiffer and tracks one
 * expanded row by its timestamp. submitList hands new lists to the differ, and onBindViewHolder
 * reads the differ's current list and gives each holder its entry, its expanded flag and the
 * shared click handler. Clicks toggle the expanded timestamp and ask for the old and new rows to
 * be rebound, while updateEntryWithContact patches contacts in place and rebinds the rows that
 * match.
 */
package com.ms1881.calllog.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.databinding.ListTileLogEntryBinding
import com.ms1881.utils.list.asyncDiffLogCallback

class LogAdapter : RecyclerView.Adapter<LogEntryViewHolder>() {
    internal val differ = AsyncListDiffer(this, asyncDiffLogCallback)
    /**
     * Timestamp of the expanded row, or -1 for none; rows are matched by timestamp, so every entry
     * sharing that timestamp draws expanded.
     */
    internal var expandedItemTimestamp: Long = -1

    /**
     * The old row is notified before the state changes, but rebinding happens later, so it draws
     * with the new value. Clicking the expanded entry again sets -1 and collapses it; clicking
     * another entry, e.g. 200 while 100 is open, moves expansion to 200 and redraws both rows.
     * Entries with a blank number or a service number never expand and clear any expansion.
     */
    private val onItemClicked: (LogEntry) -> Unit = { logEntry ->
        val currentExpandedIndex =
            differ.currentList.indexOfFirst { it.timestamp == expandedItemTimestamp }
        if (currentExpandedIndex != -1) notifyItemChanged(currentExpandedIndex)

        val itemClickedIndex =
            differ.currentList.indexOfFirst { it.timestamp == logEntry.timestamp }
        if (itemClickedIndex != -1 && logEntry.searchableNumber.isNotBlank() && !logEntry.isServiceNumber()) {
            expandedItemTimestamp =
                if (expandedItemTimestamp != logEntry.timestamp) logEntry.timestamp else -1
            notifyItemChanged(itemClickedIndex)
        } else {
            expandedItemTimestamp = -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LogEntryViewHolder =
        LogEntryViewHolder(
            ListTileLogEntryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: LogEntryViewHolder, position: Int) {
        val item = differ.currentList.getOrNull(position)
        item?.let {
            holder.bind(
                item,
                item.timestamp == expandedItemTimestamp,
                onClicked = onItemClicked
            )
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onViewRecycled(holder: LogEntryViewHolder) {
        holder.reset()
        super.onViewRecycled(holder)
    }

    /**
     * Replaces the current collection with the given one.
     */
    @Synchronized
    fun submitList(newItems: List<LogEntry>) {
        differ.submitList(newItems)
    }

    /**
     * Copies the contact of the given entry to every entry with the same searchable number.
     */
    @Synchronized
    fun updateEntryWithContact(updatedEntry: LogEntry) {
        // Entries are mutated in place and not resubmitted, so each matching row is notified
        // directly; every row sharing the number gets the contact.
        differ.currentList.forEachIndexed { index, logEntry ->
            if (logEntry.searchableNumber == updatedEntry.searchableNumber) {
                logEntry.contact = updatedEntry.contact
                notifyItemChanged(index)
            }
        }
    }
}
