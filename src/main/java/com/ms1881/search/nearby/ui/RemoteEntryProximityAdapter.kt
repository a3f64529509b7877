/*
 * Shows RemoteEntry rows in a RecyclerView, each bound under the Proximity category with its
 * distance from the user's location. Lists passed to submitItems go to an AsyncListDiffer, which
 * works out the changes and notifies this adapter. updateLocation stores a location and rebinds
 * every row so that all distances are computed again. When singleLocation is true, only the first
 * location is kept.
 */
package com.ms1881.search.nearby.ui

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.location.location.distanceInMetersTo
import com.ms1881.location.location.isValid
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.search.search.ui.RemoteEntryVH
import com.ms1881.utils.list.asyncDiffRemoteEntryCallback

class RemoteEntryProximityAdapter(
    private val singleLocation: Boolean,
    private val clickListener: (RemoteEntry) -> Unit
) :
    RecyclerView.Adapter<RemoteEntryVH>() {

        /**
         * Null until updateLocation is first called, and hasLocation reports whether that has
         * happened.
         */
        private var userLocation: Location? = null

    val differ: AsyncListDiffer<RemoteEntry> = AsyncListDiffer(this, asyncDiffRemoteEntryCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoteEntryVH {
        val binding =
            ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RemoteEntryVH(binding)
    }

    override fun onBindViewHolder(holder: RemoteEntryVH, position: Int) {
        // getOrNull skips binding when position is past the end of the differ's current list.
        differ.currentList.getOrNull(position)?.let {
            val distance =
                if (userLocation.isValid()) userLocation!!.distanceInMetersTo(it.addressInfo.lat, it.addressInfo.lon) else -1
            val isLast = position == differ.currentList.size - 1
            holder.bind(it, EntryCategory.Proximity, distance, isLast, clickListener)
        }
    }

    override fun onBindViewHolder(
        holder: RemoteEntryVH,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default payload bind delegates to the two-argument onBindViewHolder, so the row is
        // fully rebound before update runs.
        super.onBindViewHolder(holder, position, payloads)
        holder.update("", false)
    }

    override fun getItemCount() = differ.currentList.size

    fun submitItems(contacts: List<RemoteEntry>) {
        differ.submitList(contacts)
    }

    fun updateLocation(location: Location) {
        // With singleLocation set, calls after the first are ignored, so distances stay tied to
        // the first location.
        if (singleLocation && userLocation != null) return
        this.userLocation = location
        // Every row is rebound because a new location changes the distance in all of them.
        notifyDataSetChanged()
    }

    fun hasLocation() = userLocation != null
}
