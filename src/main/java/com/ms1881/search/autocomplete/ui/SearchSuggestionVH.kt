/*
 * Fills one suggestion row: bind picks a category icon, sets the name as spannable text, hides the
 * separator on the last row and wires clicks, while update and reset add and remove filter-word
 * highlighting on that title.
 */
package com.ms1881.search.autocomplete.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.databinding.ListTileSearchSuggestionBinding
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.utils.android.clearSpans
import com.ms1881.utils.android.colorMatchingSpans

class SearchSuggestionVH(
    private val binding: ListTileSearchSuggestionBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        searchSuggestion: SearchSuggestion,
        isLast: Boolean,
        onItemClicked: (SearchSuggestion) -> Unit,
    ) {
        // Proximity reuses the location icon, and any Unknown category falls back to the search
        // icon.
        when (searchSuggestion.category) {
            EntryCategory.Companies ->
                binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_business))
            EntryCategory.Locations ->
                binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_location))
            EntryCategory.Persons ->
                binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_contact))
            EntryCategory.Proximity ->
                binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_location))
            is EntryCategory.Unknown ->
                binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_menu_search))
        }
        // Stored as spannable so update can later attach colour spans to this text.
        binding.title.setText(searchSuggestion.name, TextView.BufferType.SPANNABLE)
        // Both branches set visibility because a recycled view may still carry the other state.
        if (isLast) binding.separatorView.visibility = View.GONE
        else binding.separatorView.visibility = View.VISIBLE

        // The listener captures this suggestion, so a rebind replaces it with the new one.
        binding.rootLayout.setOnClickListener {
            onItemClicked(searchSuggestion)
        }

    }

    fun update(filterText: String) {
        // The filter is split on single spaces, so "new york" gives "new" and "york", while a
        // double space adds an empty string between them.
        binding.title.colorMatchingSpans(filterText.split(" "))
    }

    fun reset() {
        binding.title.clearSpans()
    }
}
