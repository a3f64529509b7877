/*
 * RecyclerView adapter for a plain list of addresses. Every assignment to items, by the property
 * or setItems, rebinds the whole list. Each bind sets the text, favourite icon, tap handler and
 * separator anew, so recycled holders never keep another row's state.
 */
package com.ms1881.details.ui.numberPickers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.ListTileEmailNumberBinding
import com.ms1881.utils.communication.EmailUtils
import kotlin.properties.Delegates

/**
 * E-mail rows; a tap opens the e-mail app for that address, then calls onEmailClicked. In a picker
 * (isPicker) rows are divided by separators, like [NumberAdapter]; otherwise they have none, like
 * [NumberFavoriteAdapter].
 */
class EmailAdapter(
    private val isPicker: Boolean = false,
    private val onEmailClicked: () -> Unit = {},
) : RecyclerView.Adapter<EmailAdapter.EmailViewHolder>() {

    // Any assignment, even of an equal list, calls notifyDataSetChanged, so every visible row is
    // rebound.
    var items: List<String> by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }
        // Renamed on the JVM because the property setter would otherwise have the same signature
        // as setItems below.
        @JvmName("setItemsValue") set

    /**
     * The function form of the property's setter.
     */
    fun setItems(items: List<String>) {
        this.items = items
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EmailViewHolder(
        ListTileEmailNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        // A position outside items leaves the holder as it was.
        val email = items.getOrNull(position) ?: return
        // Example: a picker with 3 items shows separators under positions 0 and 1 but not 2;
        // outside a picker none are shown.
        holder.bind(email, isPicker && position != itemCount - 1, onEmailClicked)
    }

    override fun getItemCount() = items.size

    class EmailViewHolder(private val binding: ListTileEmailNumberBinding) :
        RecyclerView.ViewHolder(binding.root) {
        internal fun bind(email: String, showSeparator: Boolean, onEmailClicked: () -> Unit) {
            binding.apply {
                info.text = email
                favIcon.isVisible = false
                info.setOnClickListener {
                    RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_EMAIL_CLICK)
                    // Sends to this single address only, not to every address in the list.
                    EmailUtils.sendEmails(it.context, listOf(email))
                    onEmailClicked()
                }
                // Set on every bind because a recycled holder keeps the previous row's visibility.
                separatorView.isVisible = showSeparator
            }
        }
    }
}
