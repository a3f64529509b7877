/*
 * Shows call and SMS log entries in a RecyclerView, one row per LogEntry. setItems swaps the whole
 * list and triggers a full redraw, and onBindViewHolder passes the entry at each position to the
 * holder. The holder writes a capitalised relative timestamp as the title, then branches on the
 * entry's class to set the leading icon, body text, body colour and row tap action. Because
 * holders are recycled between rows, each branch sets or resets the views it relies on.
 */
package com.ms1881.details.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.calllog.data.entities.CallEntry
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.calllog.data.entities.LogType
import com.ms1881.calllog.data.entities.SmsEntry
import com.ms1881.calllog.data.entities.callDurationString
import com.ms1881.databinding.ListTileDetailsLogEntryBinding
import com.ms1881.utils.communication.PhoneUtils
import com.ms1881.utils.date.asRelativeReadableString

class DetailsLogAdapter : RecyclerView.Adapter<DetailsLogAdapter.DetailsLogEntryViewHolder>() {

    /**
     * Current rows; starts empty, so getItemCount returns 0 until setItems is first called.
     */
    private var items: List<LogEntry> = listOf()

    /**
     * Replaces the list wholesale and notifies a full data change, so every visible row rebinds
     * and no item animations run; the lint warning for that is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<LogEntry>) {
        items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsLogEntryViewHolder {
        val binding = ListTileDetailsLogEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DetailsLogEntryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DetailsLogEntryViewHolder, position: Int) {
        // getOrNull guards against a position outside the current list, in which case the holder
        // keeps whatever it showed before.
        items.getOrNull(position)?.let(holder::bind)
    }

    override fun getItemCount(): Int = items.size

    class DetailsLogEntryViewHolder(
        private val binding: ListTileDetailsLogEntryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(logEntry: LogEntry) {
            // The title is the timestamp as relative text with its first character titlecased, so
            // a value such as "yesterday" shows as "Yesterday".
            logEntry.timestamp.asRelativeReadableString().also { relativeTime ->
                binding.title.text = relativeTime.replaceFirstChar { it.titlecase() }
            }
            // Only CallEntry and SmsEntry change the body, icon and tap action; any other LogEntry
            // subtype gets just the title.
            when (logEntry) {
                is CallEntry -> {
                    bindCallEntry(logEntry)
                }
                is SmsEntry -> {
                    bindSmsEntry(logEntry)
                }
                else -> {}
            }
        }

        private fun bindSmsEntry(entry: SmsEntry) {
            binding.body.text = entry.body
            // The colour is set explicitly because a recycled row may still carry the orange of a
            // missed or rejected call.
            binding.body.setTextColor(
                itemView.context.getColor(R.color.color_on_surface_54)
            )
            // Inbox messages get the incoming icon, Outbox and Sent share the outgoing icon, and
            // every other SMS type falls back to the generic message icon.
            binding.leadingIcon.setImageDrawable(
                when (entry.type) {
                    is LogType.Sms.Inbox ->
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_message_in
                        )

                    is LogType.Sms.Outbox, is LogType.Sms.Sent ->
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_message_out
                        )
                    else ->
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_message
                        )
                }
            )
            // Tapping an SMS row passes the entry's searchableNumber to PhoneUtils.composeSms with
            // the row's context.
            binding.root.setOnClickListener {
                PhoneUtils.composeSms(itemView.context, entry.searchableNumber)
            }
        }

        /**
         * SetTextI18n is suppressed because the incoming and outgoing body texts are built by
         * string concatenation.
         */
        @SuppressLint("SetTextI18n")
        private fun bindCallEntry(entry: CallEntry) {
            // Clears the icon and tap action left by an earlier binding, such as an SMS row; call
            // rows get no click listener, and an Unknown type ends up with no icon.
            binding.leadingIcon.setImageResource(0)
            binding.root.setOnClickListener(null)
            // The cast throws ClassCastException if a CallEntry carries a type outside
            // LogType.Call; it lets each branch match a LogType.Call subtype directly.
            when (entry.type as LogType.Call) {
                is LogType.Call.Blocked -> {
                    binding.leadingIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_call_blocked
                        )
                    )
                    binding.body.text = itemView.context.getString(
                        R.string.common_call_blocked_call
                    )
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.color_on_surface_54)
                    )
                }
                is LogType.Call.Incoming -> {
                    binding.leadingIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_call_in
                        )
                    )
                    // Joins label and duration with ". " and trims, so "Incoming call" with
                    // duration "2 min" gives "Incoming call. 2 min", while an empty duration
                    // leaves "Incoming call." without the trailing space.
                    binding.body.text = "${
                        itemView.context.getString(R.string.common_call_incoming_call)
                    }. ${entry.callDurationString(itemView.context)}".trim()
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.color_on_surface_54)
                    )
                }
                is LogType.Call.Missed -> {
                    binding.leadingIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_call_missed
                        )
                    )
                    binding.body.text = itemView.context.getString(
                        R.string.common_call_missed_call
                    )
                    // This error colour is overwritten by the colour block at the end of the
                    // method, which turns Missed rows orange.
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.color_error_87)
                    )
                }
                is LogType.Call.Outgoing -> {
                    binding.leadingIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_call_out
                        )
                    )
                    // Built the same way as the incoming text: label, ". ", duration, then
                    // trimmed.
                    binding.body.text = "${
                        itemView.context.getString(R.string.common_call_outgoing_call)
                    }. ${entry.callDurationString(itemView.context)}".trim()
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.color_on_surface_54)
                    )
                }
                is LogType.Call.Rejected -> {
                    binding.leadingIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_call_rejected
                        )
                    )
                    binding.body.text = itemView.context.getString(
                        R.string.common_call_rejected_call
                    )
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.color_on_surface_54)
                    )
                }
                is LogType.Call.VoiceCall -> {
                    binding.leadingIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_list_call_voicemail
                        )
                    )
                    binding.body.text = itemView.context.getString(
                        R.string.common_call_voice_call
                    )
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.color_on_surface_54)
                    )
                }
                is LogType.Call.Unknown -> {}
            }
            // Runs after the per-type block, so its colour is the one that stays: Missed and
            // Rejected bodies become orange and every other call type, Unknown included, gets
            // color_on_surface_54.
            when (entry.type) {
                is LogType.Call.Missed, is LogType.Call.Rejected ->
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.orange)
                    )

                else ->
                    binding.body.setTextColor(
                        itemView.context.getColor(R.color.color_on_surface_54)
                    )
            }
        }
    }
}
