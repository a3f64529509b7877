/*
 * Fills one contact row in two stages. bind first sets the fields every row shares: name, info
 * text, click handler and separator. It then hands off to one per-category branch, which chooses
 * the leading icon and whether the trailing distance text is shown. update can run after bind to
 * recolor filter matches in the name and info text. That text is set as SPANNABLE so
 * colorMatchingSpans can style it in place.
 */
package com.ms1881.search.search.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.contacts.domain.entities.getFullAddress
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.location.location.formatDistance
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.utils.android.colorMatchingSpans

class RemoteEntryVH(private val binding: ListTileContactBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The when covers every EntryCategory case, so each bind sets the trailing views again and
     * none keep state from a recycled row.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        remoteEntry: RemoteEntry,
        category: EntryCategory,
        distance: Int,
        isLast: Boolean,
        onClick: (RemoteEntry) -> Unit,
    ) {
        // Shared fields are set first, so each category branch only has to adjust the icon and
        // trailing views.
        bindDefaultValues(remoteEntry, isLast, onClick)
        when (category) {
            EntryCategory.Companies -> bindAsCompany()
            EntryCategory.Locations -> bindAsLocation()
            EntryCategory.Persons -> bindAsPerson()
            EntryCategory.Proximity -> bindAsProximity(distance)
            is EntryCategory.Unknown -> bindAsUnknown()
        }
    }

    /**
     * Only the name honors the exact flag; info is matched without passing it.
     */
    fun update(filterText: String, exact: Boolean) {
        binding.name.colorMatchingSpans(filterText, exact)
        binding.info.colorMatchingSpans(filterText)
    }

    private fun bindDefaultValues(entry: RemoteEntry, isLast: Boolean, onClick: (RemoteEntry) -> Unit) {
        binding.name.setText(entry.entry.displayName, TextView.BufferType.SPANNABLE)
        binding.info.visibility = View.VISIBLE
        // A blank address falls back to the first of numbers, or to empty text when numbers is
        // empty.
        if (entry.addressInfo.address.isNotBlank())
            binding.info.setText(getFullAddress(entry.addressInfo), TextView.BufferType.SPANNABLE)
        else binding.info.setText(entry.numbers.firstOrNull() ?: "", TextView.BufferType.SPANNABLE)
        binding.rootLayout.setOnClickListener { onClick(entry) }
        // Recycled holders must get the separator back when they are no longer the last row
        binding.separatorView.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    private fun bindAsCompany() {
        binding.trailingIcon.visibility = View.GONE
        binding.trailingText.visibility = View.GONE
        binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_business))
    }

    private fun bindAsLocation() {
        binding.trailingIcon.visibility = View.GONE
        binding.trailingText.visibility = View.GONE
        binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_location))
    }

    private fun bindAsPerson() {
        binding.trailingIcon.visibility = View.GONE
        binding.trailingText.visibility = View.GONE
        binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_contact))
    }

    /**
     * This is the only branch that shows trailing text. distance is formatted exactly as received,
     * and the adapter shown always passes -1.
     */
    private fun bindAsProximity(distance: Int) {
        binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_location))
        binding.trailingText.setText(formatDistance(distance), TextView.BufferType.SPANNABLE)
        binding.trailingText.visibility = View.VISIBLE
        binding.trailingIcon.visibility = View.GONE
    }

    /**
     * Fallback for Unknown, which the when matches with is because it is a type with its own
     * instances.
     */
    private fun bindAsUnknown() {
        binding.trailingIcon.visibility = View.GONE
        binding.trailingText.visibility = View.GONE
        binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_list_1881_bw))
    }
}
