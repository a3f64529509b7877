/*
 * Feeds a RecyclerView a list of suggestion strings. setItems swaps in the whole list,
 * onCreateViewHolder inflates a row binding, and onBindViewHolder gives each row its string and
 * the shared click callback.
 */
package com.ms1881.home.tabs.nearby.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ms1881.databinding.ListTileNearbySuggestionBinding

class NearbySuggestionsAdapter(private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<NearbySuggestionVH>() {

    private var items = emptyList<String>()

    fun setItems(value: List<String>) {
        items = value
        // The list is replaced rather than diffed, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbySuggestionVH {
        val itemBinding = ListTileNearbySuggestionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NearbySuggestionVH(itemBinding)
    }

    override fun onBindViewHolder(holder: NearbySuggestionVH, position: Int) {
        // A position past the end of the list binds nothing instead of throwing.
        items.getOrNull(position)?.let { holder.bind(it, onClick) }
    }

    override fun getItemCount(): Int = items.size
}
