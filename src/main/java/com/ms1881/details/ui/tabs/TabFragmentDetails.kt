/*
 * Shows one contact's phone numbers, emails and address, plus a Street View preview, inside a
 * parent details screen whose DetailsViewModel it shares. onViewCreated sets up both lists and the
 * click handlers, then observes the entry, and each non-null entry goes through
 * updateEntryDetails. That method fills the adapters, shows or hides each group, and launches a
 * coroutine that checks Street View metadata and loads the preview with Glide. The Street View
 * string, URL and map coordinates are cached in the view model, so later calls reuse them instead
 * of geocoding again. The binding exists only between onCreateView and onDestroyView.
 */
package com.ms1881.details.ui.tabs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.Email
import com.ms1881.contacts.domain.entities.fullAddress
import com.ms1881.contacts.domain.entities.hasCoordinates
import com.ms1881.contacts.domain.entities.hasLocalId
import com.ms1881.contacts.domain.entities.toDisplayFormat
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.databinding.TabFragmentDetailsDetailsBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.details.ui.DetailsViewModel
import com.ms1881.details.ui.numberPickers.EmailAdapter
import com.ms1881.details.ui.numberPickers.NumberAdapterAction
import com.ms1881.details.ui.numberPickers.NumberFavoriteAdapter
import com.ms1881.details.ui.numberPickers.NumberFavoriteAdapterAction
import com.ms1881.details.ui.numberPickers.NumberSelectDialog
import com.ms1881.location.streetview.StreetViewUrlBuilder
import com.ms1881.location.streetview.android.google.StreetViewFragment
import com.ms1881.location.streetview.locationCoordinates
import com.ms1881.location.streetview.streetViewString
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.android.getDisplayWidth
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.external.ExternalAppLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TabFragmentDetails : Fragment() {

    companion object

    private var _binding: TabFragmentDetailsDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private val streetViewUrlBuilder: StreetViewUrlBuilder by inject()

    /**
     * Runs on the fragment's lifecycleScope; when the fragment has no context, the click does
     * nothing.
     */
    private val onNumberClicked: (PhoneNumber) -> Unit = {
        lifecycleScope.launch {
            context?.onNumberClickedCoroutine(lifecycleScope, it)
        }
    }
    /**
     * Lazy, so one adapter per fragment instance is kept and reused if the view is recreated.
     */
    private val numberAdapter: NumberFavoriteAdapter by lazy {
        NumberFavoriteAdapter(NumberFavoriteAdapterAction.FAVORITE, onNumberClicked)
    }
    private val emailAdapter: EmailAdapter by lazy { EmailAdapter() }

    // Shared with the parent details fragment
    private val viewModel: DetailsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { (requireParentFragment() as DetailsFragment).factory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabFragmentDetailsDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_TAB_DETAIL_VIEW)

        binding.numberList.layoutManager = LinearLayoutManager(requireContext())
        binding.numberList.adapter = numberAdapter
        binding.numberList.itemAnimator = DefaultItemAnimator()

        binding.emailList.layoutManager = LinearLayoutManager(requireContext())
        binding.emailList.adapter = emailAdapter
        binding.emailList.itemAnimator = DefaultItemAnimator()

        // Null entries are ignored; every non-null emission refreshes the whole tab.
        viewModel.entry.observe(viewLifecycleOwner) {
            it?.let { entry -> updateEntryDetails(entry) }
        }

        binding.address.setOnClickListener {
            // Joins the multi-line address into one line, for example "Main St 1\n1234 Town"
            // becomes "Main St 1,1234 Town". Leading and trailing commas and spaces are then
            // trimmed, and a blank result opens nothing.
            val destination = binding.address.text.toString()
                .replace(System.lineSeparator(), ",")
                .trim(',', ' ')

            if (destination.isNotBlank()) {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_VIEW_MAP_CLICK, token = EventToken.DETAILS_SHOW_IN_MAP_CLICK)
                ExternalAppLauncher.launchMap(destination, requireContext())
            }
        }

        binding.navIcon.setOnClickListener {
            // Same destination as the address click, but it starts navigation and logs a different
            // event.
            val destination = binding.address.text.toString()
                .replace(System.lineSeparator(), ",")
                .trim(',', ' ')

            if (destination.isNotBlank()) {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_NAVIGATE_CLICK, token = EventToken.DETAILS_NAVIGATE_TO_CLICK)
                ExternalAppLauncher.launchNavigation(destination, requireContext())
            }
        }

        binding.streetViewExpandLabel.setOnClickListener {
            lifecycleScope.launch {
                context?.onStreetViewExpandClicked(lifecycleScope, this@TabFragmentDetails)
            }
        }

        // Checked once, against the entry value present when the view is created. An entry that
        // arrives later never attaches this listener.
        if (viewModel.entry.value?.hasLocalId() == true && viewModel.entry.value?.numbers.orEmpty().isNotEmpty()) {
            binding.contactSearchBtn.setOnClickListener {
                // Numbers in display format with country code: none shows a snackbar, one opens
                // search directly, and two or more open a picker dialog.
                var numbers = viewModel.entry.value?.numbers?.map { number -> number.toDisplayFormatWithCountryCode() }

                if (numbers == null) numbers = emptyList()

                if (numbers.isEmpty()) {
                    showMSSnackBar("Oi, det ser ikke ut som om denne kontakten har et nummer.")
                } else if (numbers.size == 1) {
                    navigateSafe(findNavController(), R.id.action_detailsFragment_to_searchResultFragment, SearchResultFragment.bundle(numbers.first()))
                } else {
                    navigateSafe(
                        findNavController(), R.id.numberSelectDialog,
                        NumberSelectDialog.dialogBundle(numbers, getString(R.string.details_choose_search_number_label), NumberAdapterAction.SEARCH)
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only the most recent Street View update coroutine before the binding is cleared.
        updateFrom1881Job?.cancel()
        _binding = null
    }

    /**
     * Set from inside updateEntryDetailsCoroutine; each new entry update overwrites it with that
     * coroutine's Job.
     */
    private var updateFrom1881Job: Job? = null

    private fun updateEntryDetails(e: ContactInfo) {
        // When there are no numbers, only the group is hidden and the adapter keeps its previous
        // items.
        if (e.numbers.isEmpty()) {
            binding.layoutGroupPhone.visibility = View.GONE
        } else {
            binding.layoutGroupPhone.visibility = View.VISIBLE
            numberAdapter.items = e.numbers
        }

        // Only the first email decides visibility; when it is non-blank, all emails are passed on,
        // including later blank ones.
        if (e.emails.isEmpty() || e.emails[0].emailString.isBlank()) {
            binding.layoutGroupEmail.visibility = View.GONE
        } else {
            binding.layoutGroupEmail.visibility = View.VISIBLE
            emailAdapter.setItems(e.emails.map(Email::emailString))
        }

        // The first valid address is used, or null when none is valid.
        val address = e.addresses.find(AddressInfo::isValid)
        binding.address.text = address?.toDisplayFormat

        binding.layoutGroupAddress.visibility =
            if (address.fullAddress.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The Street View check runs asynchronously on every entry update.
        lifecycleScope.launch {
            context?.updateEntryDetailsCoroutine(address, lifecycleScope, this@TabFragmentDetails, e)
        }
    }

    // Reuses the value cached in the view model when present
    private suspend fun getStreetViewString(address: AddressInfo): String =
        if (!viewModel.streetViewString.isNullOrBlank()) {
            viewModel.streetViewString.orEmpty()
        } else {
            // Whatever is computed is cached, but a blank cached value fails the check above and
            // is computed again next time.
            address.streetViewString(streetViewUrlBuilder.geocoder).also {
                viewModel.streetViewString = it
            }
        }

    suspend fun checkStreetViewImageAvailable(address: AddressInfo) {
        val streetViewString = getStreetViewString(address)
        val metaData = streetViewUrlBuilder.getMetaData(streetViewString)
        // Blank metadata or a "ZERO_RESULTS" response hides the preview and its expand label.
        if (metaData.contains("ZERO_RESULTS") || metaData.isBlank()) {
            binding.streetViewImage.visibility = View.GONE
            binding.streetViewExpandLabel.visibility = View.GONE
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_NO_STREETVIEW_AVAILABLE)
        } else {
            try {
                fetchStreetViewImage(address)
            } catch (e: Exception) {
                // A failed fetch is only logged, so the preview keeps whatever visibility it had.
                RemoteReporter1881.Logger.nonFatalException("TabFragmentDetails", "${e.cause}", e)
            }
        }
    }

    private suspend fun fetchStreetViewImage(address: AddressInfo) {
        // With no address text and no coordinates there is nothing to look up, so the view is left
        // unchanged.
        if (address.address.isEmpty() && !address.hasCoordinates) return
        val streetViewUrl = if (!viewModel.streetViewUrl.isNullOrBlank()) {
            viewModel.streetViewUrl.orEmpty()
        } else {
            // The URL is built from the Street View string and the display width, then cached for
            // reuse.
            streetViewUrlBuilder.buildUrl(getStreetViewString(address), this@TabFragmentDetails.getDisplayWidth()).toString().also {
                viewModel.streetViewUrl = it
            }
        }

        Glide.with(binding.root)
            .asBitmap()
            .load(streetViewUrl)
            .centerCrop()
            .listener(StreetViewImageListener(fragment = this))
            .into(binding.streetViewImage)

        // Set right away, before Glide finishes loading the bitmap.
        binding.streetViewImage.visibility = View.VISIBLE
        binding.streetViewExpandLabel.visibility = View.VISIBLE
    }

    /**
     * The heart on a number row: flips its favourite flag in the store. The entry observed from the
     * store then shows the new state.
     */
    private suspend fun Context.onNumberClickedCoroutine(scope: CoroutineScope, number: PhoneNumber) {
        viewModel.toggleFavorite(number)
    }

    /**
     * Opens the full Street View screen at the address' coordinates, geocoding them when the
     * address has none. Nothing opens when no coordinates are found.
     */
    private suspend fun Context.onStreetViewExpandClicked(scope: CoroutineScope, fragment: TabFragmentDetails) {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_STREETVIEW_CLICK, token = EventToken.DETAILS_STREETVIEW_CLICK)
        // Cached coordinates are used first. Otherwise the first valid address is geocoded and the
        // result is cached.
        val coordinates = viewModel.mapCoordinates
            ?: viewModel.entry.value?.addresses?.find(AddressInfo::isValid)
                ?.locationCoordinates(streetViewUrlBuilder.geocoder)
                ?.also { viewModel.mapCoordinates = it }
            ?: return
        navigateSafe(fragment.findNavController(), R.id.streetViewFragment, StreetViewFragment.bundle(coordinates))
    }

    /**
     * Shows the Street View preview for a valid address and hides it otherwise. A failed lookup only
     * hides the preview.
     */
    private suspend fun Context.updateEntryDetailsCoroutine(
        address: AddressInfo?,
        scope: CoroutineScope,
        fragment: TabFragmentDetails,
        e: ContactInfo,
    ) {
        // Records this coroutine's Job so onDestroyView can cancel it.
        updateFrom1881Job = currentCoroutineContext()[Job]
        try {
            if (address != null && address.isValid()) {
                fragment.checkStreetViewImageAvailable(address)
            } else {
                fragment.hideStreetView()
            }
        } catch (ex: Exception) {
            RemoteReporter1881.Logger.nonFatalException("TabFragmentDetails", "${ex.cause}", ex)
            fragment.hideStreetView()
        }
    }

    /**
     * Reads _binding with null checks, so a call after onDestroyView does nothing instead of
     * throwing.
     */
    internal fun hideStreetView() {
        _binding?.streetViewImage?.visibility = View.GONE
        _binding?.streetViewExpandLabel?.visibility = View.GONE
    }
}
