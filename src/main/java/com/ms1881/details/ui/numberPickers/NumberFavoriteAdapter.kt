/*
 * Lists PhoneNumber entries in one of two modes. In ADD mode, tapping a row logs an event and
 * passes the number to onNumberSelected. In FAVORITE mode, tapping the row dials the full number.
 * Tapping the star logs a toggle event and passes the number to the callback. The star only
 * reflects the favorite flag seen at bind time, so a new state appears after items is reassigned.
 */
package com.ms1881.details.ui.numberPickers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.databinding.ListTileEmailNumberBinding
import com.ms1881.utils.communication.PhoneUtils
import kotlin.properties.Delegates

class NumberFavoriteAdapter(
    private val action: NumberFavoriteAdapterAction,
    private val onNumberSelected: (PhoneNumber) -> Unit
) :
    RecyclerView.Adapter<NumberFavoriteAdapter.FavoriteNumberViewHolder>() {

    /**
     * Any assignment rebinds every row through notifyDataSetChanged; no diffing is done.
     */
    var items: List<PhoneNumber> by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = FavoriteNumberViewHolder(
        ListTileEmailNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(
        holder: FavoriteNumberViewHolder,
        position: Int
    ) {
        // Returns without binding for an out-of-range position. The mode and callback are supplied
        // on each bind rather than stored in the holder.
        holder.bind(action, items.getOrNull(position) ?: return, onNumberSelected)
    }

    override fun getItemCount() = items.size

    class FavoriteNumberViewHolder(private val binding: ListTileEmailNumberBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        internal fun bind(
            action: NumberFavoriteAdapterAction,
            number: PhoneNumber,
            onNumberSelected: (PhoneNumber) -> Unit
        ) {
            binding.apply {
                // The displayed text uses the formatted number with its country code, while
                // dialing below uses fullNumber.
                info.text = number.toDisplayFormatWithCountryCode()
                when (action) {
                    NumberFavoriteAdapterAction.ADD -> {
                        favIcon.isVisible = false
                        leadingIcon.setImageResource(R.drawable.ic_list_add_12)
                        info.setOnClickListener {
                            RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_ADD_REMOTE_CONTACT)
                            onNumberSelected.invoke(number)
                        }
                    }

                    NumberFavoriteAdapterAction.FAVORITE -> {
                        favIcon.isVisible = true
                        leadingIcon.isVisible = false
                        info.setOnClickListener {
                            RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_CALL_CLICK)
                            PhoneUtils.callNumber.invoke(it.context, number.fullNumber)
                        }
                        // Clicking the star does not change this image here; it only changes after
                        // a later rebind with an updated favorite flag.
                        toggleFavoriteIcon(number.favorite)
                        favIcon.setOnClickListener {
                            RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_TOGGLE_FAVORITE)
                            onNumberSelected.invoke(number)
                        }
                    }
                }

                // Separators are hidden on every row regardless of position, unlike in
                // NumberAdapter.
                separatorView.isVisible = false
            }
        }

        /**
         * Chooses the active or inactive drawable from the flag; it only changes the image, not
         * the icon's visibility.
         */
        private fun toggleFavoriteIcon(isActive: Boolean) {
            binding.favIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    if (isActive) R.drawable.ic_favorite_active else R.drawable.ic_favorite_inactive
                )
            )
        }
    }
}
