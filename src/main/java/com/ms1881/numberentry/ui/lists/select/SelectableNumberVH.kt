/*
 * Binds a NumberInfo into the shared contact row layout as a selectable item: the action panel and
 * call icon are hidden, and a switch reports selection through onItemSelected. The holder does not
 * store selection, so the owning list must keep it and pass it back as isSelected on every rebind.
 * update highlights filter matches in the name and number. reset restores the same visibility as
 * bind and recolors both texts with an empty filter string.
 */
package com.ms1881.numberentry.ui.lists.select

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.utils.android.colorMatchingSpans

class SelectableNumberVH(private val binding: ListTileContactBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(
        numberInfo: NumberInfo,
        isSelected: Boolean,
        hideSeparator: Boolean,
        onItemSelected: (NumberInfo, Boolean) -> Unit
    ) {
        // The checks run in priority order, favorite first. Entries that are neither LOCAL nor
        // backed by remote data fall back to the same contact icon that LOCAL entries get.
        if (numberInfo.favorite) {
            binding.leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_favorite_active
                )
            )
        } else if (numberInfo.contactType == MSEntryType.LOCAL) {
            binding.leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_contact
                )
            )
        } else if (numberInfo.containsRemoteData) {
            binding.leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_1881_bw
                )
            )
        } else {
            binding.leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_contact
                )
            )
        }

        // Both branches set visibility because a recycled row may arrive with the separator hidden
        // by a previous bind.
        if (hideSeparator) {
            binding.separatorView.visibility = View.GONE
        } else {
            binding.separatorView.visibility = View.VISIBLE
        }

        binding.actions.root.visibility = View.GONE
        binding.trailingIcon.visibility = View.GONE
        binding.groupSwitch.visibility = View.VISIBLE

        binding.name.setText(
            numberInfo.displayName,
            TextView.BufferType.SPANNABLE
        )
        binding.info.setText(
            numberInfo.numberWithCC,
            TextView.BufferType.SPANNABLE
        )
        // It is important to reset this here to avoid recycle issues causing unexpected state changes
        binding.groupSwitch.setOnCheckedChangeListener(null)
        // With the listener already cleared, this programmatic change cannot fire onItemSelected
        // for whichever item the row showed before.
        binding.groupSwitch.isChecked = isSelected
        binding.groupSwitch.setOnCheckedChangeListener { _, checked ->
            onItemSelected(numberInfo, checked)
        }

        // Tapping anywhere on the row clicks the switch, which toggles it and so reaches
        // onItemSelected through the checked-change listener.
        binding.rootLayout.setOnClickListener {
            binding.groupSwitch.performClick()
        }
    }

    fun update(filterText: String, compareInWhiteSpace: Boolean) {
        binding.name.colorMatchingSpans(filterText, compareInWhiteSpace)
        binding.info.colorMatchingSpans(filterText)
    }

    fun reset(compareInWhiteSpace: Boolean) {
        binding.actions.root.visibility = View.GONE
        binding.trailingIcon.visibility = View.GONE
        binding.groupSwitch.visibility = View.VISIBLE

        binding.name.colorMatchingSpans("", compareInWhiteSpace)
        binding.info.colorMatchingSpans("")
    }
}
