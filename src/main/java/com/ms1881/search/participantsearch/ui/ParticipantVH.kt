/*
 * Fills one contact row from a RemoteEntry: the name, the first number that can receive SMS, a
 * trailing add or reject icon, and a leading icon chosen by category. A click anywhere on the row
 * passes the entry to the caller's callback. Every view is set on each bind because a recycled
 * holder still shows the values of the row it held before.
 */
package com.ms1881.search.participantsearch.ui

import android.annotation.SuppressLint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ms1881.R
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.search.search.domain.EntryCategory

class ParticipantVH(private val binding: ListTileContactBinding) :
    RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(
        remoteEntry: RemoteEntry,
        category: EntryCategory,
        isSelected: Boolean,
        onSelected: (RemoteEntry) -> Unit
    ) {
        // The info line below gets null when no number passes the filter, for example an entry
        // whose numbers all fail canReceiveSms.
        binding.name.text = remoteEntry.entry.displayName
        // Show the first number that can receive SMS
        binding.info.text =
            remoteEntry.numbers.filter { PhoneNumber.from(it).canReceiveSms() }
                .firstOrNull()

        // The adapter passes one flag for all rows, so a whole list shows either reject icons or
        // add icons.
        val iconRes = if (isSelected) R.drawable.ic_reject else R.drawable.ic_list_add_12
        binding.trailingIcon.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                iconRes
            )
        )
        // Visibility is set on every bind so the icon is never left hidden by an earlier state of
        // the reused view.
        binding.trailingIcon.visibility = View.VISIBLE

        // The listener is replaced on each bind so it captures this row's entry and not one from
        // an earlier position.
        binding.rootLayout.setOnClickListener {
            onSelected(remoteEntry)
        }

        // Any category other than Companies or Persons falls through to the default icon in the
        // last branch.
        if (category == EntryCategory.Companies) {
            binding.leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_business
                )
            )
        } else if (category == EntryCategory.Persons) {
            binding.leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_contact
                )
            )
        } else {
            binding.leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_1881_bw
                )
            )
        }
    }
}
