/*
 * Shows conferences with their participants as rows in a RecyclerView, and reports a tapped row
 * back to the caller. The adapter owns the `items` list, and assigning a new list redraws every
 * row. For each row, `onCreateViewHolder` inflates the tile binding and `onBindViewHolder` hands
 * the item and the shared `onItemSelected` callback to `ConferenceViewHolder.bind`. `bind` fills
 * the title, participant count and relative start time, and colours the footer by whether the end
 * time has passed.
 */
package com.ms1881.groups.conferences.ui.lists

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.databinding.ListTilePhoneConferenceBinding
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.domain.entities.endTime
import com.ms1881.groups.conferences.data.domain.entities.isCancelled
import com.ms1881.groups.conferences.data.domain.entities.name
import com.ms1881.groups.conferences.data.domain.entities.startTime
import com.ms1881.utils.date.asRelativeReadableString
import com.ms1881.utils.date.isTimestampPassed

class ConferenceAdapter(
    private val onItemSelected: (ConferenceWithParticipants) -> Unit
) : RecyclerView.Adapter<ConferenceAdapter.ConferenceViewHolder>() {

    var items: List<ConferenceWithParticipants> = emptyList()
        set(value) {
            field = value
            // Every row is rebound on any assignment, even the same list, because no diff is
            // computed.
            notifyDataSetChanged()
        }

    class ConferenceViewHolder(
        private val binding: ListTilePhoneConferenceBinding
    ): RecyclerView.ViewHolder(binding.root) {
        /**
         * The title and body strings are built from literals and are not taken from resources, so
         * the lint warning is silenced.
         */
        @SuppressLint("SetTextI18n")
        internal fun bind(
            conference: ConferenceWithParticipants,
            onItemSelected: (ConferenceWithParticipants) -> Unit
        ) {
            if (conference.isCancelled) {
                binding.title.text = "${conference.name} - Avlyst"
            } else {
                binding.title.text = conference.name
            }

            binding.body.text = "${conference.participants.size} deltagere"
            binding.footerLabel.text = asRelativeReadableString(conference.startTime)

            // A conference whose end time has already passed gets the error colour on its footer,
            // and any other gets the muted on-surface colour.
            if (conference.endTime.isTimestampPassed()) {
                binding.footerLabel.setTextColor(itemView.context.getColor(R.color.color_error_87))
            } else {
                binding.footerLabel.setTextColor(itemView.context.getColor(R.color.color_on_surface_54))
            }

            // The listener is replaced on every bind, so a recycled holder never fires for the
            // item it showed before.
            binding.root.setOnClickListener {
                // A row with an empty `conferenceUUID` is still shown, but tapping it does
                // nothing.
                if (conference.conference.conferenceUUID.isNotEmpty()) {
                    onItemSelected(conference)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConferenceViewHolder {
        val binding = ListTilePhoneConferenceBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ConferenceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ConferenceViewHolder, position: Int) {
        // If `position` is outside `items`, `getOrNull` returns null and nothing is bound, so the
        // holder keeps whatever it showed before.
        items
            .getOrNull(position)
            ?.let { holder.bind(it, onItemSelected) }
    }

    override fun getItemCount(): Int = items.size
}
