/*
 * Shows person search results in a list and loads more as the user scrolls toward the end. The
 * list pairs the entry adapter with a progress footer, and the search view model is shared with
 * the parent fragment, which supplies its store and factory. Scrolling down near the end starts
 * one search job at a time and shows the footer. Each update of the persons data then hides the
 * footer and submits the items. Clicking an entry logs an analytics event and navigates to the
 * details screen.
 */
package com.ms1881.search.search.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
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
import com.ms1881.search.search.SearchViewModel
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.search.search.ui.RemoteEntryAdapter
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.android.navigateSafe
import com.ms1881.view.list.ProgressAdapter

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TabFragmentSearchResultPersons : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView, so binding throws if it is read outside
     * that window.
     */
    private var _binding: FragmentSearchResultPersonBinding? = null
    internal val binding get() = _binding!!

    /**
     * Keeps one page load running at a time, so scroll events do not start overlapping searches.
     */
    private var searchJob: Job? = null
    private var launchDetailsJob: Job? = null

    /**
     * Clicks while an earlier navigation job is still active are ignored, so a double tap does not
     * open details twice.
     */
    private val onRemoteEntryClicked = { entry: RemoteEntry ->
        if (launchDetailsJob?.isActive != true) {
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.MANUAL_SEARCH_RESULT_PERSON_CLICK)

            launchDetailsJob = lifecycleScope.launch {
                findNavController().navigateSafe(
                    R.id.action_remote_entry_to_detailsFragment,
                    DetailsFragment.bundle(info = entry.toContactInfo())
                )
            }
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Runs inside the lazy layout manager's scope, so findLastVisibleItemPosition reads the
        // list's own layout manager.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = with(layoutManager) {
            super.onScrolled(recyclerView, dx, dy)

            // A positive dy means the list moved toward its end, and only that direction can
            // trigger a load.
            if(dy > FORWARD_SCROLL_DIRECTION) {
                val position = findLastVisibleItemPosition()
                // With 40 persons and last visible position 27, the remainder is 13, which is 15
                // or less, so a load starts; at position 20 the remainder is 20 and nothing
                // happens.
                val remainingItemCount = (viewModel.persons.value.orEmpty().size - position)
                if (remainingItemCount <= 15) {
                    if(searchJob?.isActive == true) return@with

                    searchJob = lifecycleScope.launch {
                        // Posting defers the footer change until after this scroll callback has
                        // returned.
                        binding.list.post {
                            pagingProgressAdapter.setVisible(true)
                        }

                        viewModel.performSearch(EntryCategory.Persons)
                    }
                }
            }
        }
    }
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }
    /**
     * Taken from the parent fragment's store, so this tab sees the same search state as its
     * parent.
     */
    private val viewModel: SearchViewModel by createViewModelLazy(
        SearchViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        factoryProducer = { (requireParentFragment() as SearchResultFragment).factory }
    )
    private val contactsAdapter = RemoteEntryAdapter(EntryCategory.Persons, onRemoteEntryClicked)
    internal val pagingProgressAdapter = ProgressAdapter().apply { setVisible(false) }
    /**
     * The footer adapter comes second, so the progress row appears below the last entry.
     */
    private val adapter = ConcatAdapter(contactsAdapter, pagingProgressAdapter)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchResultPersonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.MANUAL_SEARCH_RESULT_PERSON_VIEW)

        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.addOnScrollListener(scrollListener)

        viewModel.persons.observe(viewLifecycleOwner) { value ->
            if (value == null) {
                // A null value hides the footer only after one second.
                lifecycleScope.launch {
                    delay(1000)
                    pagingProgressAdapter.setVisible(false)
                }
            } else {
                pagingProgressAdapter.setVisible(false)
                contactsAdapter.submitItems(value)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener and adapters while the binding is still set, since clearing it
        // first would make these calls throw.
        binding.list.removeOnScrollListener(scrollListener)
        binding.list.layoutManager = null
        binding.list.adapter = null
        _binding = null
    }

    companion object {
        private const val FORWARD_SCROLL_DIRECTION = 0
    }
}
