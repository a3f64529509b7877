/*
 * Shows search suggestions in a RecyclerView: assigning items or filter submits items to an
 * AsyncListDiffer, whose current list drives item count and binding, and each bind then highlights
 * the filter's words in the row title.
 */
package com.ms1881.search.autocomplete.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.databinding.ListTileSearchSuggestionBinding
import com.ms1881.utils.list.asyncDiffSearchSuggestionCallback

class SearchSuggestionAdapter(
    private val onItemClicked: (SearchSuggestion) -> Unit,
) : RecyclerView.Adapter<SearchSuggestionVH>() {

    /**
     * Binding and counts read the differ's current list, not items, so they may briefly lag behind
     * a new assignment.
     */
    private val differ = AsyncListDiffer(this, asyncDiffSearchSuggestionCallback)

    var items: List<SearchSuggestion> = listOf()
        /**
         * JvmName keeps this setter from clashing on the JVM with setItems below, which has the
         * same signature; setFilterValue does the same for setFilter.
         */
        @JvmName("setItemsValue") set(value) {
            field = value
            updateItems()
        }

    var filter: String = ""
        @JvmName("setFilterValue") set(value) {
            field = value
            updateItems()
        }

    /**
     * The function forms of the two setters.
     */
    fun setItems(items: List<SearchSuggestion>) {
        this.items = items
    }

    fun setFilter(filter: String) {
        this.filter = filter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSuggestionVH {
        val binding =
            ListTileSearchSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchSuggestionVH(binding)
    }

    override fun onBindViewHolder(holder: SearchSuggestionVH, position: Int) {
        // Out-of-range positions are skipped; only the final row, for example position 4 of 5,
        // hides its separator.
        differ.currentList.getOrNull(position)?.let {
            holder.bind(it, position == itemCount - 1, onItemClicked)
        }
    }

    override fun onBindViewHolder(holder: SearchSuggestionVH, position: Int, payloads: MutableList<Any>) {
        // super runs the two-argument bind first, so highlighting is applied over freshly set
        // title text.
        super.onBindViewHolder(holder, position, payloads)
        holder.update(filter)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onViewRecycled(holder: SearchSuggestionVH) {
        // Clears highlighting before the holder is reused for another suggestion.
        holder.reset()
        super.onViewRecycled(holder)
    }

    @Synchronized
    private fun updateItems() {
        differ.submitList(items)
    }
}
