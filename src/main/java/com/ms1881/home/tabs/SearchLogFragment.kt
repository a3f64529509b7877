/*
 * Shows the user's saved search log as a list, or a placeholder with a button to search settings
 * when logging is turned off in preferences. A ConcatAdapter stacks a header row, a progress row
 * and the log entries. Each emission of the view model's logEntries hides the progress row and
 * replaces the entries. Tapping an entry logs an analytics event and saves the entry through the
 * view model. It then opens search results for its name, or opens details through
 * tryLaunchDetails, which ignores taps while an earlier navigation job is still active.
 */
package com.ms1881.home.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.databinding.TabFragmentSearchLogBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.home.searchLog.domain.SearchLogViewModel
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.search.autocomplete.ui.SearchSuggestionAdapter
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.navigateSafe
import com.ms1881.view.list.HeaderAdapter
import com.ms1881.view.list.ProgressAdapter

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchLogFragment : Fragment() {

    private var _binding: TabFragmentSearchLogBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private var launchDetailsJob: Job? = null

    /**
     * The lambda reads viewModel only when a click runs, so declaring it above the viewModel
     * delegate is fine. The save is launched separately and does not hold up navigation.
     */
    private val onSearchSuggestionClicked: (SearchSuggestion) -> Unit = { item ->
        hideSoftKeyboard()
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.HOME_LOG_ENTRY_CLICK)
        lifecycleScope.launch { viewModel.saveLogEntry(item) }
        if (item.remoteId.isEmpty()) {
            findNavController().navigateSafe(
                R.id.action_homeFragment_to_searchResultFragment,
                SearchResultFragment.bundle(item.name)
            )
        } else {
            tryLaunchDetails(item)
        }
    }

    private val viewModel: SearchLogViewModel by viewModel()
    private val prefs: PreferenceLocalSource by inject()

    /**
     * getString needs an attached fragment, and the lazy delegate defers the call until
     * onViewCreated first reads adapter.
     */
    private val headerAdapter by lazy {
        HeaderAdapter(getString(R.string.log_list_header))
    }
    private val progressAdapter = ProgressAdapter()
    private val logAdapter by lazy {
        SearchSuggestionAdapter(onSearchSuggestionClicked)
    }
    private val adapter by lazy {
        ConcatAdapter(headerAdapter, progressAdapter, logAdapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = TabFragmentSearchLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.HOME_LOG_TAB_VIEW)
        // When logging is disabled the list is hidden, but it is still wired and observed below,
        // so entries keep loading behind the placeholder.
        if (!prefs.searchLogEnabled) {
            binding.logList.visibility = View.GONE
            binding.noLogLayout.visibility = View.VISIBLE
            binding.changeBtn.setOnClickListener {
                findNavController().navigateSafe(
                    R.id.action_homeFragment_to_settingsContainerFragment,
                    bundleOf("category" to getString(R.string.settings_category_search))
                )
            }
        } else {
            binding.logList.visibility = View.VISIBLE
            binding.noLogLayout.visibility = View.GONE
        }

        binding.logList.layoutManager = LinearLayoutManager(requireContext())
        binding.logList.adapter = adapter
        binding.logList.itemAnimator = DefaultItemAnimator()

        // Observing with viewLifecycleOwner ties the observer to the view, not the fragment. Each
        // emission replaces the whole entry list.
        viewModel.logEntries.observe(viewLifecycleOwner) {
            progressAdapter.setVisible(false)
            logAdapter.setItems(it)
        }
    }

    private fun tryLaunchDetails(item: SearchSuggestion) {
        // Ignore further taps while a previous navigation is still running
        if (launchDetailsJob?.isActive != true) {
            launchDetailsJob = lifecycleScope.launch {
                if (item.remoteId.isNotEmpty()) {
                    findNavController().navigateSafe(
                        R.id.action_homeFragment_to_detailsFragment,
                        DetailsFragment.bundle(remoteId = item.remoteId)
                    )
                } else {
                    findNavController().navigateSafe(
                        R.id.action_homeFragment_to_searchResultFragment,
                        SearchResultFragment.bundle(item.name)
                    )
                }
            }
        }
    }

    companion object {}
}
