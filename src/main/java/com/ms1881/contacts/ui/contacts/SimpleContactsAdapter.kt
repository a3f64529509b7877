/*
 * Shows contacts in a RecyclerView, inflating one contact tile per row and forwarding taps to the
 * supplied callback.
 */
package com.ms1881.contacts.ui.contacts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.databinding.ListTileContactBinding

class SimpleContactsAdapter(
    private val onContactClicked: (ContactInfo) -> Unit
) : RecyclerView.Adapter<ContactViewHolder>() {

    var contacts: List<ContactInfo> = listOf()
        set(value) {
            // Every assignment redraws all rows through notifyDataSetChanged, with no diffing or
            // item animations.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding = ListTileContactBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ContactViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // getOrNull leaves an out-of-range row unbound; only the last row hides its separator,
        // e.g. position 4 of 5 contacts.
        contacts.getOrNull(position)?.let {
            holder.bind(
                contactInfo = it,
                hideSeparator = position == contacts.size - 1,
                onclick = onContactClicked
            )
        }
    }

    override fun getItemCount(): Int {
        return contacts.size
    }
}
