/*
 * Binds a NumberInfo into a contact list row whose action panel can be expanded: it picks the
 * leading icon, fills spannable name and number text, and wires the call, SMS and details actions.
 * bind must run before update, which recolors filter matches in those same text views. reset
 * collapses the row and can strip those spans when it is recycled. Whether the row is expanded
 * comes only from the flag passed to bind, and expand and collapse toggle the action panel and the
 * separator in opposite directions.
 */
package com.ms1881.numberentry.ui.lists.expand

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.utils.android.clearSpans
import com.ms1881.utils.android.colorMatchingSpans
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.communication.NumberUtils
import com.ms1881.utils.communication.PhoneUtils

class ExpandableNumberVH(private val binding: ListTileContactBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(
        numberInfo: NumberInfo,
        isExpanded: Boolean,
        hideSeparator: Boolean,
        onClicked: (NumberInfo) -> Unit
    ) {
        // The checks run in priority order, so a favorite that is also a LOCAL contact shows the
        // favorite icon. The unknown icon appears only when none of the three conditions hold.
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
                    R.drawable.ic_list_unknown
                )
            )
        }

        // Both texts are stored as spannable so update can add highlight spans later. The info
        // line shows numberWithIntCC, while calls and SMS use numberWithCC.
        binding.name.setText(
            numberInfo.displayName,
            TextView.BufferType.SPANNABLE
        )
        binding.info.setText(
            numberInfo.numberWithIntCC,
            TextView.BufferType.SPANNABLE
        )

        if (isExpanded) {
            expand()
        } else {
            collapse()
        }

        // This runs after expand or collapse because collapse makes the separator visible again;
        // placed before them, collapse would undo the hiding.
        if (hideSeparator) {
            binding.separatorView.visibility = View.GONE
        }

        val phoneNumber = numberInfo.numberWithCC
        configureTrailingIcon(phoneNumber)

        configureExpanded(numberInfo, phoneNumber)

        // The soft keyboard is closed before the tap is passed on to onClicked.
        binding.rootLayout.setOnClickListener {
            it.hideSoftKeyboard()
            onClicked(numberInfo)
        }
    }

    /**
     * compareInWhiteSpace applies only to the name; the number text is matched without it.
     */
    fun update(filterText: String, compareInWhiteSpace: Boolean) {
        binding.name.colorMatchingSpans(filterText, compareInWhiteSpace)
        binding.info.colorMatchingSpans(filterText)
    }

    /**
     * When clearSpans is false, the highlight spans added by update stay in place; the row is
     * collapsed either way.
     */
    fun reset(isExpanded: Boolean, clearSpans: Boolean) {
        if (clearSpans) {
            binding.name.clearSpans()
            binding.info.clearSpans()
        }

        //always collapsed on reset
        collapse()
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
     * Navigates to the details screen for a contact id with slide transitions in both directions.
     * Navigation failures, such as the row not sitting inside a navigation host, are swallowed, so
     * the tap does nothing instead of crashing.
     */
    private val openDetails: (Long) -> Unit = { id: Long ->
        try {
            itemView.findNavController().navigate(R.id.detailsFragment,
                DetailsFragment.bundle(id),
                NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(android.R.anim.slide_in_left)
                    .setPopExitAnim(android.R.anim.slide_out_right)
                    .build()
            )
            // We catch all exceptions
        } catch (_: Exception) {}
    }

    /**
     * A blank number hides the call icon entirely. Otherwise the icon calls the number and logs
     * CONTACT_CALL_CLICK, a different event from the one the expanded panel's call button logs.
     */
    private fun configureTrailingIcon(phoneNumber: String) {
        if (phoneNumber.isNotBlank()) {
            binding.trailingIcon.visibility = View.VISIBLE
            binding.trailingIcon.setImageResource(R.drawable.ic_list_call)

            binding.trailingIcon.setOnClickListener {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONTACT_CALL_CLICK)
                PhoneUtils.callNumber(itemView.context, phoneNumber)
            }
        } else {
            binding.trailingIcon.visibility = View.GONE
        }
    }

    /**
     * Call and SMS are disabled rather than hidden when the number is blank, and SMS also needs
     * NumberUtils.canReceiveSms to accept the number and its type. The details button is wired in
     * every case, so a row without a number can still open details.
     */
    private fun configureExpanded(numberInfo: NumberInfo, phoneNumber: String) {
        if (phoneNumber.isNotBlank()) {
            binding.actions.callButton.isEnabled = true
            binding.actions.callButton.setOnClickListener {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.EXPANDED_CONTACT_CALL_CLICK)
                PhoneUtils.callNumber(itemView.context, phoneNumber)
            }

            // SMS button
            if (NumberUtils.canReceiveSms(numberInfo.numberWithCC, numberInfo.numberType)) {
                binding.actions.smsButton.isEnabled = true
                binding.actions.smsButton.setOnClickListener {
                    RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONTACT_SMS_CLICK)
                    PhoneUtils.composeSms(itemView.context, phoneNumber)
                }
            } else {
                binding.actions.smsButton.isEnabled = false
            }
        } else {
            binding.actions.callButton.isEnabled = false
            binding.actions.smsButton.isEnabled = false
        }

        binding.actions.detailsButton.setOnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONTACT_DETAIL_CLICK)
            openDetails(numberInfo.contactId)
        }
    }
}
