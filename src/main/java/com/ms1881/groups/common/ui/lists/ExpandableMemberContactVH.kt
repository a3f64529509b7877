/*
 * Renders one contact row that can open an action panel with call, SMS and details buttons. The
 * owning adapter calls bind with the contact and its row state. bind fills the trailing slot with
 * either a selection switch or a call icon, sets the name and number, then shows or hides the
 * panel and wires its buttons. Call and SMS are enabled only for a non-blank number, and SMS also
 * needs PhoneNumber to report that the number can receive texts. Row, switch and details clicks go
 * back through the callbacks passed to bind.
 */
package com.ms1881.groups.common.ui.lists

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ms1881.R
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.communication.PhoneUtils

class ExpandableMemberContactVH(private val binding: ListTileContactBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(
        memberContact: MemberContact,
        expanded: Boolean,
        isLast: Boolean,
        isSelected: Boolean,
        onItemClicked: (MemberContact) -> Unit,
        onDetailRequested: (MemberContact) -> Unit,
        onItemSelected: (MemberContact, Boolean) -> Unit,
        clickBehavior: ClickBehavior
    ) {
        // Every behavior other than SELECTABLE gets the call icon path.
        when (clickBehavior) {
            ClickBehavior.SELECTABLE -> setSelectableBehavior(
                memberContact,
                isSelected,
                onItemSelected
            )
            else -> setCallableBehavior(memberContact)
        }
        binding.leadingIcon.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ic_list_contact
            )
        )
        binding.name.text = memberContact.name
        binding.info.text = memberContact.number

        // expand hides the separator and collapse shows it, so the isLast check must come after
        // this step for the last row to stay without a separator.
        if (expanded) expand()
        else collapse()

        if (isLast) {
            binding.separatorView.visibility = View.GONE
        }

        configureExpanded(memberContact.number)
        // The whole row reports the click after hiding the soft keyboard from the clicked view.
        binding.rootLayout.setOnClickListener {
            hideSoftKeyboard(it)
            onItemClicked(memberContact)
        }
        binding.actions.detailsButton.setOnClickListener { onDetailRequested(memberContact) }
    }

    /**
     * A blank number hides the trailing icon, so no call target is offered.
     */
    private fun setCallableBehavior(contact: MemberContact) {
        if (contact.number.isNotBlank()) {
            binding.run {
                trailingIcon.visibility = View.VISIBLE
                trailingIcon.setImageResource(R.drawable.ic_list_call)
                trailingIcon.setOnClickListener {
                    PhoneUtils.callNumber(itemView.context, contact.number)
                }
            }
        } else binding.trailingIcon.visibility = View.GONE
    }

    /**
     * The switch's click listener reads its own checked state after the user toggles it, so
     * onItemSelected gets the new value. Setting isChecked in code afterwards does not fire an
     * OnClickListener, so binding raises no callback.
     */
    private fun setSelectableBehavior(
        contact: MemberContact,
        isChecked: Boolean,
        onItemSelected: (MemberContact, Boolean) -> Unit
    ) {
        with(binding) {
            trailingIcon.visibility = View.GONE
            groupSwitch.visibility = View.VISIBLE
            groupSwitch.setOnClickListener {
                onItemSelected(contact, (it as SwitchMaterial).isChecked)
            }
            groupSwitch.isChecked = isChecked
        }
    }

    private fun expand() {
        binding.actions.root.visibility = View.VISIBLE
        binding.separatorView.visibility = View.GONE
    }

    private fun collapse() {
        binding.actions.root.visibility = View.GONE
        binding.separatorView.visibility = View.VISIBLE
    }

    /**
     * Every branch sets isEnabled on both buttons, so a reused holder keeps nothing from its last
     * contact. Example: a blank number disables both buttons, and a number for which canReceiveSms
     * is false leaves call enabled but SMS disabled.
     */
    private fun configureExpanded(phoneNumber: String) {
        if (phoneNumber.isNotBlank()) {
            binding.actions.callButton.run {
                isEnabled = true
                setOnClickListener {
                    PhoneUtils.callNumber(itemView.context, phoneNumber)
                }
            }
            if (PhoneNumber.from(phoneNumber).canReceiveSms()) {
                binding.actions.smsButton.run {
                    isEnabled = true
                    setOnClickListener {
                        PhoneUtils.composeSms(itemView.context, phoneNumber)
                    }
                }
            } else binding.actions.smsButton.isEnabled = false
        } else {
            binding.actions.callButton.isEnabled = false
            binding.actions.smsButton.isEnabled = false
        }
    }
}
