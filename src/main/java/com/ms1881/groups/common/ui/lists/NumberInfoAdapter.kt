/*
 * Adapter that shows NumberInfo rows through SelectableNumberVH and can narrow them with a text
 * filter. Both setItems and assigning filter re-run updateItems. updateItems submits either the
 * full list or only the items passing matchesFilter with the t9Filtering flag. Every row is bound
 * with the same switchState as its selected flag. The payload overload also applies the current
 * filter to the holder, and onViewRecycled passes t9Filtering to reset.
 */
package com.ms1881.groups.common.ui.lists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.contacts.domain.matchesFilter
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.numberentry.ui.lists.select.SelectableNumberVH
import com.ms1881.utils.list.asyncDiffNumberInfoCallback

class NumberInfoAdapter(
    private val switchState: Boolean = false,
    private val t9Filtering: Boolean = false,
    private val onItemSelected: (NumberInfo, Boolean) -> Unit
) : RecyclerView.Adapter<SelectableNumberVH>() {

    val differ: AsyncListDiffer<NumberInfo> =
        AsyncListDiffer(this, asyncDiffNumberInfoCallback)

    private var items: List<NumberInfo> = listOf()

    fun setItems(value: List<NumberInfo>) {
        items = value
        updateItems()
    }

    /**
     * Every assignment re-submits, even of the same value. An empty or whitespace-only filter
     * shows all items.
     */
    var filter: String = ""
        set(value) {
            field = value
            updateItems()
        }

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableNumberVH {
        val binding =
            ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectableNumberVH(binding)
    }

    override fun onBindViewHolder(holder: SelectableNumberVH, position: Int) {
        val item = differ.currentList.getOrNull(position) ?: return
        holder.bind(
            item,
            isSelected = switchState,
            hideSeparator = position == differ.currentList.size - 1,
            onItemSelected = onItemSelected
        )
    }

    /**
     * RecyclerView calls this overload, and super forwards to the two-argument bind. Each bind is
     * therefore a full bind followed by update.
     */
    override fun onBindViewHolder(
        holder: SelectableNumberVH,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Repeats the range check because super has already returned early for a missing item.
        if (differ.currentList.getOrNull(position) == null) return
        holder.update(filter, t9Filtering)
    }

    override fun onViewRecycled(holder: SelectableNumberVH) {
        holder.reset(t9Filtering)
        super.onViewRecycled(holder)
    }

    @Synchronized
    private fun updateItems() {
        // Filtering always starts from the stored items, not from currentList, so clearing the
        // filter restores every item. Example: the filter "  " submits the full list, while "12"
        // keeps only the items where matchesFilter("12", t9Filtering) is true.
        if (filter.isBlank()) differ.submitList(items)
        else differ.submitList(
            items
                .filter { it.matchesFilter(filter, t9Filtering) }
        )
    }
}
