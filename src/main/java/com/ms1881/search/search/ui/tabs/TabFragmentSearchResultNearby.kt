/*
 * Shows the nearby (proximity) search results as an endlessly scrolling list, using a
 * SearchViewModel shared with the parent SearchResultFragment. Scrolling near the end launches
 * another proximity search and shows a progress row. New results from the view model's proximity
 * data hide that row and fill the list. Location updates go to the adapter, and taps open the
 * details screen. The adapters, layout manager and listeners live on the fragment, while the
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.ms1881.search.search.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.core.search.entities.toContactInfo
import com.ms1881.databinding.FragmentSearchResultPersonBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.location.location.clients.XmsLocationClient
import com.ms1881.search.nearby.ui.RemoteEntryProximityAdapter
import com.ms1881.search.search.SearchViewModel
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.android.navigateSafe
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TabFragmentSearchResultNearby : Fragment() {

    /**
     * Scoped to the parent fragment, so every tab reads the same search state; the cast fails if
     * this tab is hosted by anything other than SearchResultFragment.
     */
    private val viewModel: SearchViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { (requireParentFragment() as SearchResultFragment).factory }
    )
    private var searchJob: Job? = null
    private val locationClient: XmsLocationClient by inject()

    /**
     * Ignores taps while an earlier navigation job is still active, so a double tap cannot push
     * the details screen twice.
     */
    private val onRemoteEntryClicked: (RemoteEntry) -> Unit = {
        if (launchDetailsJob?.isActive != true) {
            launchDetailsJob = lifecycleScope.launch {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.MANUAL_SEARCH_RESULT_NEARBY_CLICK)
                findNavController().navigateSafe(
                    R.id.action_remote_entry_to_detailsFragment,
                    args = DetailsFragment.bundle(info = it.toContactInfo())
                )
            }
        }
    }

    private val contactsAdapter = RemoteEntryProximityAdapter(singleLocation = true, onRemoteEntryClicked)
    /**
     * Hidden until a paging search starts; the ConcatAdapter below places its row after all
     * contacts.
     */
    private val pagingProgressAdapter = ProgressAdapter().apply {
        setVisible(false)
    }
    private var launchDetailsJob: Job? = null

    private val adapter = ConcatAdapter(contactsAdapter, pagingProgressAdapter)

    private var _binding: FragmentSearchResultPersonBinding? = null
    /**
     * Throws if read outside the view lifecycle, for example after onDestroyView.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchResultPersonBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls count. Example: with 40 results and the last visible position
            // at 26, 40 - 26 = 14 ≤ 15 starts a search. With no results yet the size is taken as
            // 0, so any downward scroll qualifies.
            if (dy > 0) {
                val currentPosition = layoutManager.findLastVisibleItemPosition()
                if ((viewModel.proximity.value?.size
                        ?: 0) - currentPosition <= 15
                ) { // start the search
                    // Skips the request while a search is running, so repeated scroll events do
                    // not stack searches.
                    if (searchJob?.isActive == true) {
                        return
                    }
                    searchJob = lifecycleScope
                            .launch {
                                // Posted because RecyclerView rejects adapter changes made during
                                // a scroll callback.
                                binding.list.post {
                                    pagingProgressAdapter.setVisible(true)
                                }
                                viewModel.performSearch(EntryCategory.Proximity)
                            }
                }
            }
        }
    }

    /**
     * Created on first use in onViewCreated; lazy keeps this same instance for every later view.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.MANUAL_SEARCH_RESULT_NEARBY_VIEW)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.addOnScrollListener(scrollListener)
        viewModel.proximity.observe(viewLifecycleOwner) {
            // A null result hides the progress row only after one second, rather than at once.
            if (it == null) {
                lifecycleScope.launch {
                    delay(1000)
                    pagingProgressAdapter.setVisible(false)
                }
                return@observe
            }
            pagingProgressAdapter.setVisible(false)

            contactsAdapter.submitItems(it)
        }
        locationClient.observeLocationChanges().observe(viewLifecycleOwner) { location ->
            location?.let {
                contactsAdapter.updateLocation(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters and layout manager outlive the view, so they are detached here to drop
        // references to the destroyed RecyclerView before the binding is cleared.
        binding.list.removeOnScrollListener(scrollListener)
        binding.list.layoutManager = null
        binding.list.adapter = null
        _binding = null
    }

    companion object
}
