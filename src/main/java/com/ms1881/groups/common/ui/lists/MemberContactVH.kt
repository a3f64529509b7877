/*
 * Binds a MemberContact to a plain contact row with no action panel. The trailing slot depends on
 * clickBehavior: SELECTABLE shows a switch and reports clicks on the row or the switch, DELETABLE
 * shows a reject icon that reports its click, and other values wire nothing. All reports go
 * through the same onItemSelected callback with the contact only. The adapter calls reset before
 * reuse to restore the separator.
 */
package com.ms1881.groups.common.ui.lists

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.groups.common.data.entities.MemberContact

class MemberContactVH(private val binding: ListTileContactBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(
        contact: MemberContact,
        onItemSelected: (MemberContact) -> Unit,
        isLast: Boolean,
        clickBehavior: ClickBehavior
    ) {
        // Other behaviors set no trailing control and no click handler here.
        when(clickBehavior){
            ClickBehavior.SELECTABLE -> setSelectableBehavior(contact, onItemSelected)
            ClickBehavior.DELETABLE -> setDeletableBehavior(contact, onItemSelected)
            else -> {}
        }
        // Both branches set visibility, so no stale state carries over. Example: the last row of a
        // SELECTABLE list keeps its separator, while the last row of a DELETABLE list hides it.
        if(isLast && clickBehavior != ClickBehavior.SELECTABLE){
            binding.separatorView.visibility = View.GONE
        } else {
            binding.separatorView.visibility = View.VISIBLE
        }
        binding.leadingIcon.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ic_list_contact
            )
        )
        binding.name.text = contact.name
        binding.info.text = contact.number
    }

    private fun setDeletableBehavior(contact: MemberContact,onItemSelected: (MemberContact) -> Unit){
        binding.trailingIcon.visibility = View.VISIBLE
        binding.trailingIcon.setImageResource(R.drawable.ic_reject)
        binding.trailingIcon.setOnClickListener {
            onItemSelected(contact)
        }
    }

    private fun setSelectableBehavior(contact: MemberContact, onItemSelected: (MemberContact) -> Unit){
        with(binding){
            trailingIcon.visibility = View.GONE
            groupSwitch.visibility = View.VISIBLE
            // bind receives no selection flag, so the switch is checked on every bind whatever the
            // callback did before.
            groupSwitch.isChecked = true
            rootLayout.setOnClickListener {
                onItemSelected(contact)
            }
            // The row and the switch make the same call with no checked value, so the receiver
            // decides what a click means.
            groupSwitch.setOnClickListener {
                onItemSelected(contact)
            }
        }
    }

    fun reset() {
        binding.separatorView.visibility = View.VISIBLE
    }
}
