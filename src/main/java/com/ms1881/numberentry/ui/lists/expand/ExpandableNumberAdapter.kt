/*
 * Shows number entries in a RecyclerView through an AsyncListDiffer, with at most one row
 * expanded. setItems stores the full list and setFilter the text. Both go through updateItems,
 * which submits either all items or only the matching ones to the differ. Every position the
 * adapter uses therefore indexes differ.currentList, not items. Taps run through the click lambda
 * built in onBindViewHolder, which moves expandedPosition and notifies the rows involved;
 * collapseExpanded can also be called from outside.
 */
package com.ms1881.numberentry.ui.lists.expand

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.contacts.domain.matchesFilter
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.utils.list.asyncDiffNumberInfoCallback

/**
 * Number rows of which at most one is expanded; a tap on a row expands it or collapses it again.
 * Rows are the items matching the filter (all for a blank one), read from differ.
 */
class ExpandableNumberAdapter : RecyclerView.Adapter<ExpandableNumberVH>() {
    /**
     * Built with this adapter, so it also dispatches the diff of each submitted list to it.
     */
    val differ: AsyncListDiffer<NumberInfo> = AsyncListDiffer(this, asyncDiffNumberInfoCallback)
    private var items: List<NumberInfo> = emptyList()
    private var filter: String = ""
    /**
     * Index in differ.currentList of the expanded row, NO_POSITION when none; setItems resets it.
     */
    private var expandedPosition = RecyclerView.NO_POSITION
    private var onItemExpanded: () -> Unit = {}

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<NumberInfo>) {
        this.items = items
        // A new list makes the old index meaningless, so nothing stays expanded.
        expandedPosition = RecyclerView.NO_POSITION
        updateItems()
    }

    /**
     * Shows only the items matching the text, with the matching parts coloured.
     */
    fun setFilter(filter: String) {
        this.filter = filter
        updateItems()
    }

    private fun updateItems() {
        if (filter.isBlank()) differ.submitList(items)
        else differ.submitList(items.filter { it.matchesFilter(filter, false) })
        // Rebinds every row, so each one runs update with the current filter, also rows whose item
        // did not change.
        notifyDataSetChanged()
    }

    fun setOnItemExpanded(onItemExpanded: () -> Unit) {
        this.onItemExpanded = onItemExpanded
    }

    fun collapseExpanded() {
        val previous = expandedPosition
        expandedPosition = RecyclerView.NO_POSITION
        // Only the old row is redrawn; with nothing expanded no row is notified.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableNumberVH {
        return ExpandableNumberVH(
            ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ExpandableNumberVH, position: Int) {
        holder.bind(
            differ.currentList[position],
            position == expandedPosition,
            position == differ.currentList.lastIndex,
        ) {
            // The position is read at tap time rather than taken from the bind, because rows may
            // have moved since; NO_POSITION means the row is no longer in the adapter.
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@bind
            // Example: row 2 is expanded and row 5 is tapped. Row 2 is notified as collapsed,
            // expandedPosition becomes 5, row 5 is redrawn and onItemExpanded runs. A second tap
            // on row 5 only collapses it.
            if (clicked == expandedPosition) {
                collapseExpanded()
            } else {
                collapseExpanded()
                expandedPosition = clicked
                notifyItemChanged(clicked)
                onItemExpanded()
            }
        }
    }

    override fun onBindViewHolder(holder: ExpandableNumberVH, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // RecyclerView binds through this overload and super runs the full bind, so every bind
        // ends with the current filter.
        holder.update(filter, false)
    }

    override fun onViewRecycled(holder: ExpandableNumberVH) {
        holder.reset(false, true)
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = differ.currentList.size
}
