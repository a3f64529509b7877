/*
 * Holds one suggestion row, fills its text view with the suggestion string and reports taps on the
 * row.
 */
package com.ms1881.home.tabs.nearby.ui

import androidx.recyclerview.widget.RecyclerView

import com.ms1881.databinding.ListTileNearbySuggestionBinding

class NearbySuggestionVH(private val binding: ListTileNearbySuggestionBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(suggestion: String, onClick: (String) -> Unit) {
        binding.suggestion.text = suggestion
        // The listener is replaced on each bind, so a recycled row reports only the suggestion it
        // currently shows.
        binding.root.setOnClickListener { onClick(suggestion) }
    }
}
