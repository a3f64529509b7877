/*
 * Binds one log entry row: a leading icon from the contact, title, body, footer icon and relative
 * time, plus an expandable action bar with call, SMS and details buttons. bind sets the expanded
 * state first, then takes the call or SMS branch, and each branch fills the text and configures
 * the action buttons for its number. It then wires the row click back to the adapter's handler.
 * reset restores defaults when the adapter recycles the holder; the SMS branch does not set the
 * trailing icon, the footer image or the title color, so it relies on those defaults.
 */
package com.ms1881.calllog.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.calllog.data.entities.CallEntry
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.calllog.data.entities.LogType
import com.ms1881.calllog.data.entities.SmsEntry
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.databinding.ListTileLogEntryBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.tint
import com.ms1881.utils.communication.PhoneUtils
import com.ms1881.utils.date.asRelativeReadableString

class LogEntryViewHolder(private val binding: ListTileLogEntryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Opens the details screen for a contact id; any exception from finding the nav controller or
     * navigating is swallowed, so a tap cannot crash the list.
     */
    private val openDetails: (Long) -> Unit = {
        try {
            itemView.findNavController()
                .navigateSafe(R.id.action_log_to_detailsFragment, DetailsFragment.bundle(it))
        } catch (e: Exception) {
            // Navigation failures are ignored
        }
    }

    internal fun bind(
        logEntry: LogEntry,
        expanded: Boolean,
        onClicked: (LogEntry) -> Unit,
    ) {
        val icon = if (logEntry.contact?.msEntry?.rawId != -1L) {
            R.drawable.ic_list_contact
        } else if (logEntry.contact?.msEntry?.containsRemoteData == true) {
            R.drawable.ic_list_1881_bw
        } else if (logEntry.contact?.msEntry?.msEntryType == MSEntryType.UNKNOWN) {
            R.drawable.ic_list_unknown
        } else {
            null
        }

        // When no icon was chosen or its drawable can't be loaded, falls back to the message icon
        // tinted with a faint on-surface color.
        binding.leadingIcon.setImageDrawable(
            icon?.let { ContextCompat.getDrawable(itemView.context, it) }
                ?: ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_list_message
                )?.apply {
                    tint(binding.root.context, R.color.color_on_surface_18)
                }
        )


        // The expanded flag comes from the adapter, which compares this entry's timestamp with its
        // stored expanded timestamp.
        if (expanded) expand() else collapse()

        if (logEntry is CallEntry) {
            bindCallEntry(logEntry)
            configureExpanded(logEntry, logEntry.number)

        } else if (logEntry is SmsEntry) {
            bindAsSmsEntry(logEntry)
            configureExpanded(logEntry, logEntry.address)
        }
        binding.footerLabel.text = calculateTimestampText(logEntry.timestamp)

        // The listener is replaced on every bind, so it always captures the entry currently shown
        // and not one from an earlier binding.
        binding.root.setOnClickListener {
            onClicked.invoke(logEntry)
        }
    }

    private fun bindCallEntry(entry: CallEntry) {
        binding.title.text = entry.displayName

        // A blank number hides the body rather than showing an empty line; otherwise the number is
        // shown in display format with an optional international prefix.
        if (entry.number.isBlank()) {
            binding.body.visibility = View.GONE
        } else {
            binding.body.text = PhoneNumber
                .from(entry.number)
                .displayFormatWithOptionalIntPrefix
            binding.body.visibility = View.VISIBLE
        }
        binding.trailingIcon.visibility = View.VISIBLE
        binding.trailingIcon.setOnClickListener {
            PhoneUtils.callNumber(itemView.context, entry.number)
        }

        // Text colors
        if (entry.type == LogType.Call.Missed || entry.type == LogType.Call.Rejected) {
            binding.title.setTextColor(itemView.context.getColor(R.color.color_error_87))
        } else {
            binding.title.setTextColor(itemView.context.getColor(R.color.color_on_surface_87))
        }

        // Footer icon
        binding.footerImage.visibility = View.VISIBLE
        // Rejected reuses the missed-call icon, while voice calls, blocked calls and any other
        // type hide the footer image.
        when (entry.type) {
            is LogType.Call.Incoming -> {
                binding.footerImage.setImageResource(R.drawable.ic_call_inn)
            }
            is LogType.Call.Outgoing -> {
                binding.footerImage.setImageResource(R.drawable.ic_call_out)
            }
            is LogType.Call.Missed -> {
                binding.footerImage.setImageResource(R.drawable.ic_call_missed)
            }
            is LogType.Call.VoiceCall -> {
                binding.footerImage.visibility = View.GONE
            }
            is LogType.Call.Rejected -> {
                binding.footerImage.setImageResource(R.drawable.ic_call_missed)
            }
            is LogType.Call.Blocked -> {
                binding.footerImage.visibility = View.GONE
            }
            else -> {
                binding.footerImage.visibility = View.GONE
            }
        }
    }

    private fun bindAsSmsEntry(entry: SmsEntry) {
        binding.title.text = entry.displayName
        binding.body.text = entry.body
        binding.body.visibility = View.VISIBLE
    }

    /**
     * Upper-cases only the first character, e.g. a relative string "yesterday" becomes
     * "Yesterday".
     */
    private fun calculateTimestampText(timestamp: Long) =
        timestamp.asRelativeReadableString()
            .replaceFirstChar { it.titlecase() }

    /**
     * Showing the action bar hides the separator, and collapse does the reverse, so exactly one of
     * them is visible.
     */
    private fun expand() {
        binding.actions.root.visibility = View.VISIBLE
        binding.separatorView.visibility = View.GONE
    }

    private fun collapse() {
        binding.actions.root.visibility = View.GONE
        binding.separatorView.visibility = View.VISIBLE
    }

    /**
     * Each button gets a listener only when it is enabled; a disabled button keeps whatever
     * listener it had but cannot fire it. If the number is blank or parsing yields no PhoneNumber,
     * both call and SMS are disabled.
     */
    private fun configureExpanded(entry: LogEntry, number: String) {
        val phoneNumber: PhoneNumber? = if (number.isBlank()) {
            null
        } else {
            PhoneNumber.from(listOf(number))
                .firstOrNull()
        }

        if (number.isBlank().not() && phoneNumber != null) {
            if (phoneNumber.canReceiveCalls()) {
                binding.actions.callButton.isEnabled = true
                binding.actions.callButton.setOnClickListener {
                    PhoneUtils.callNumber(itemView.context, number)
                }
            } else {
                binding.actions.callButton.isEnabled = false
            }
            if (phoneNumber.canReceiveSms()) {
                binding.actions.smsButton.isEnabled = true
                binding.actions.smsButton.setOnClickListener {
                    PhoneUtils.composeSms(itemView.context, number)
                }
            } else {
                binding.actions.smsButton.isEnabled = false
            }
        }
        // If number is blank or null => disable
        else {
            binding.actions.callButton.isEnabled = false
            binding.actions.smsButton.isEnabled = false
        }
        // Details is enabled for any contact, but its listener is set only when the contact's
        // msEntry and its id are non-null.
        binding.actions.detailsButton.isEnabled = entry.contact != null
        entry.contact?.msEntry?.id?.toLong()?.let { contactId ->
            binding.actions.detailsButton.setOnClickListener {
                openDetails.invoke(contactId)
            }
        }
    }

    /**
     * Called from the adapter's onViewRecycled; it hides the trailing call icon and the footer
     * image and restores the default title and body colors, so a recycled holder doesn't carry the
     * previous row's look.
     */
    fun reset() {
        binding.title.setTextColor(itemView.context.getColor(R.color.color_on_surface_87))
        binding.body.setTextColor(itemView.context.getColor(R.color.color_on_surface_54))
        binding.trailingIcon.visibility = View.GONE
        binding.footerImage.visibility = View.GONE
        binding.footerImage.setImageResource(R.drawable.ic_call_inn)
    }
}
