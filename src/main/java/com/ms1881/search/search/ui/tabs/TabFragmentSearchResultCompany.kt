/*
 * Shows company search results in a paged list and opens a details screen when an entry is tapped.
 * The view model belongs to the parent fragment, so every tab shares it, and its companies
 * LiveData feeds the entry adapter. Scrolling down near the end of the list shows a progress row
 * and requests another search page. Two jobs stop repeated taps from navigating twice and stop
 * page loads from overlapping. The binding is only valid between onCreateView and onDestroyView.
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
import com.ms1881.databinding.FragmentSearchResultCompanyBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.search.search.SearchViewModel
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.search.search.ui.RemoteEntryAdapter
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.android.navigateSafe
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TabFragmentSearchResultCompany : Fragment() {

    companion object

    private var _binding: FragmentSearchResultCompanyBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * The parent fragment must be a SearchResultFragment, or the factory cast fails.
     */
    private val viewModel by viewModels<SearchViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { (requireParentFragment() as SearchResultFragment).factory },
    )

    private var launchDetailsJob: Job? = null
    private var searchJob: Job? = null

    /**
     * A tap while the previous navigation job is still active is ignored, so a quick double tap
     * opens only one details screen.
     */
    private val onRemoteEntryClicked: (RemoteEntry) -> Unit = {
        if (launchDetailsJob?.isActive != true) {
            launchDetailsJob = lifecycleScope.launch {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.MANUAL_SEARCH_RESULT_COMPANY_CLICK)
                val bundle = DetailsFragment.bundle(info = it.toContactInfo())
                findNavController().navigateSafe(R.id.action_remote_entry_to_detailsFragment, bundle)
            }
        }
    }

    private val contactsAdapter = RemoteEntryAdapter(
        EntryCategory.Companies,
        onRemoteEntryClicked
    )
    private val pagingProgressAdapter = ProgressAdapter().apply { setVisible(false) }
    /**
     * The progress adapter comes after the entries, so when visible it shows as a loading row at
     * the bottom of the list.
     */
    private val adapter = ConcatAdapter(contactsAdapter, pagingProgressAdapter)

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolling can start a load.
            if (dy <= 0) return

            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // Example: with 40 companies and position 26 as the last visible item, 40 - 26 = 14,
            // which is within 15, so the next page is requested. A null list counts as 0 items.
            if ((viewModel.companies.value?.size ?: 0) - lastVisibleItemPosition <= 15) {
                // Skips the request while an earlier page load is still running.
                if (searchJob?.isActive == true) return
                searchJob = lifecycleScope.launch {
                    // Posting moves the adapter change out of the scroll callback.
                    binding.list.post { pagingProgressAdapter.setVisible(true) }
                    viewModel.performSearch(EntryCategory.Companies)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchResultCompanyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.MANUAL_SEARCH_RESULT_COMPANY_VIEW)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.addOnScrollListener(scrollListener)

        viewModel.companies.observe(viewLifecycleOwner) { companies ->
            if (companies == null) {
                lifecycleScope.launch {
                    delay(1000)
                    pagingProgressAdapter.setVisible(false)
                }
            } else {
                pagingProgressAdapter.setVisible(false)
                contactsAdapter.submitItems(companies)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener, layout manager and adapter drops their references to the
        // destroyed view before the binding is cleared.
        binding.list.removeOnScrollListener(scrollListener)
        binding.list.layoutManager = null
        binding.list.adapter = null
        _binding = null
    }
}
