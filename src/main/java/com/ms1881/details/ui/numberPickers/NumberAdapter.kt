/*
 * Lists plain phone-number strings and wires each row to one action chosen when the adapter is
 * built. CALL dials the number and SMS opens a message draft. Both log an analytics event first
 * and then report an empty string to onNumberClicked. SEARCH logs an event and passes the number
 * itself to the callback. Assigning items redraws the whole list.
 */
package com.ms1881.details.ui.numberPickers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.ListTileEmailNumberBinding
import com.ms1881.utils.communication.PhoneUtils
import kotlin.properties.Delegates

class NumberAdapter(private val action: NumberAdapterAction, private val onNumberClicked: (String) -> Unit) :
    RecyclerView.Adapter<NumberAdapter.CallSmsNumberViewHolder>() {

    /**
     * Every assignment triggers a full notifyDataSetChanged rebind, even if the new list is equal
     * to the old one; no diffing is done.
     */
    var items: List<String> by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = CallSmsNumberViewHolder(
        ListTileEmailNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        action, onNumberClicked
    )

    override fun onBindViewHolder(
        holder: CallSmsNumberViewHolder,
        position: Int
    ) {
        // Returns without binding if the position is past the current list. isLast is true only
        // for the final row (with 3 items, position 2), so that row gets no separator.
        holder.bind(items.getOrNull(position) ?: return, isLast = position == itemCount - 1)
    }

    override fun getItemCount() = items.size

    class CallSmsNumberViewHolder(
        private val binding: ListTileEmailNumberBinding,
        private val action: NumberAdapterAction,
        private val onNumberClicked: (String) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        internal fun bind(number: String, isLast: Boolean) {
            binding.apply {
                info.text = number
                when (action) {
                    // CALL keeps the leading icon image as inflated, while SMS and SEARCH swap it.
                    NumberAdapterAction.CALL -> {
                        favIcon.isVisible = false
                        info.setOnClickListener {
                            RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_CALL_CLICK)
                            PhoneUtils.callNumber.invoke(it.context, number)
                            // The empty string lets the caller react to the click without
                            // receiving the number.
                            onNumberClicked.invoke("")
                        }
                    }

                    NumberAdapterAction.SMS -> {
                        leadingIcon.setImageResource(R.drawable.ic_sms)
                        favIcon.isVisible = false
                        info.setOnClickListener {
                            RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_SMS_CLICK)
                            PhoneUtils.composeSms.invoke(it.context, number)
                            onNumberClicked.invoke("")
                        }
                    }

                    NumberAdapterAction.SEARCH -> {
                        leadingIcon.setImageResource(R.drawable.ic_bottomnav_search_active_18dp)
                        favIcon.isVisible = false
                        info.setOnClickListener {
                            RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_LOOKUP_IN_1881)
                            // This is the only branch that hands the number back instead of acting
                            // on it here.
                            onNumberClicked.invoke(number)
                        }
                    }

                    else -> {}
                }

                // Set on every bind, so a recycled view that was once last regains its separator.
                separatorView.isVisible = !isLast
            }
        }
    }
}
