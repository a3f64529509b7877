/*
 * Fills one contact row with a fixed list icon, the contact's display name and one secondary line.
 * The secondary line is the first address if it is not blank, otherwise the first number, and a
 * tap on the row is passed to the caller's callback.
 */
package com.ms1881.contacts.ui.contacts

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.getFullAddress
import com.ms1881.databinding.ListTileContactBinding

class ContactViewHolder(
    private val binding: ListTileContactBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(contactInfo: ContactInfo, hideSeparator: Boolean, onclick: (ContactInfo) -> Unit) {
        binding.apply {

            leadingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_contact
                )
            )

            name.text = contactInfo.msEntry.displayName
            // If the contact has no addresses, firstOrNull gives null and the elvis turns it into
            // an empty string, so the number branch below runs. A blank address does the same.
            val firstAddress = contactInfo.addresses.firstOrNull()?.getFullAddress() ?: ""

            if(firstAddress.isNotBlank()) {
                info.text = firstAddress
            } else {
                // With no numbers either, the info line is set to an empty string rather than
                // keeping text from a previously bound contact.
                info.text = contactInfo.numbers.firstOrNull()?.displayFormatWithOptionalIntPrefix ?: ""
            }

            trailingIcon.isGone = true
            if (hideSeparator) {
                separatorView.isVisible = false
            }

            // The listener captures this call's contactInfo and is replaced on every bind, so a
            // recycled row reports the contact it currently shows.
            root.setOnClickListener {
                onclick(contactInfo)
            }
        }
    }
}
