/*
 * Runs a search screen that suggests matches while the user types. Each text change filters the
 * local lists at once and restarts one coroutine, which waits before asking the view model for
 * search-log matches and then for remote top hits. The view model's LiveData feeds three sections
 * (top hits, search log, contacts) stacked in one ConcatAdapter; each section has a header that is
 * shown or hidden depending on whether its list is empty. Tapping a suggestion or submitting text
 * opens either the search result screen or the details screen. The view binding only exists
 * between onCreateView and onDestroyView.
 */
package com.ms1881.search.autocomplete.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881.Analytics
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.databinding.FragmentSearchAutoCompleteBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.numberentry.ui.lists.expand.ExpandableNumberAdapter
import com.ms1881.search.autocomplete.domain.AutoCompleteViewModel
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.onImeSearch
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.android.showSoftKeyboard
import com.ms1881.view.list.HeaderAdapter
import com.ms1881.view.list.ProgressAdapter
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AutoCompleteSearchFragment : Fragment() {
    private var _binding: FragmentSearchAutoCompleteBinding? = null
    /**
     * Holds the coroutine that opens details, so tryLaunchDetails can ignore repeated taps while
     * it is still active.
     */
    private var launchDetailsJob: Job? = null

    private val viewModel: AutoCompleteViewModel by viewModel()
    private val prefs: PreferenceLocalSource by inject()
    private val tokenLocalSource: TokenLocalSource by inject()

    /**
     * Clears keyboard and focus, then records analytics. The log entry is saved in its own
     * coroutine and is not awaited, so navigation goes ahead right away. An empty remoteId means
     * the suggestion is plain text, so it opens search results with the name and current
     * coordinates; any other suggestion opens details.
     */
    private fun onSearchSuggestionClicked(item: SearchSuggestion) {
        hideSoftKeyboard()
        binding.toolbar.searchInput.clearFocus()
        Analytics.logAppEvent(LogEvent.AUTOCOMPLETE_SEARCH_SUGGESTION_CLICK)

        if (prefs.searchLogEnabled) {
            lifecycleScope.launch { viewModel.saveLogEntry(item) }
        }

        if (item.remoteId.isEmpty()) {
            findNavController().navigateSafe(
                R.id.action_autoCompleteSearchFragment_to_searchResultFragment,
                SearchResultFragment.bundle(item.name, viewModel.currentLat, viewModel.currentLon)
            )
        } else {
            tryLaunchDetails(item)
        }
    }

    /**
     * The callback gets a map from permission to granted flag. If at least one permission was
     * granted, it starts observing location with the view lifecycle owner. The request is launched
     * from onViewCreated, so the view lifecycle owner is available at that point.
     */
    private val requestLocationPermissions =
        PermissionController.restrictedMultiple(this) { results: Map<String, Boolean> ->
            if (results.containsValue(true)) {
                viewModel.location.observe(viewLifecycleOwner) {
                    Timber.d("Received new location update! $it")
                }
            }
        }

    /**
     * Top hits and search log use separate SearchSuggestionAdapter instances that share the same
     * click handler.
     */
    private val topHitsAdapter by lazy {
        SearchSuggestionAdapter(::onSearchSuggestionClicked)
    }

    /**
     * Header adapters are lazy because getString needs the fragment to be attached, which is not
     * the case while its fields are being built.
     */
    private val topHitsHeaderAdapter by lazy {
        HeaderAdapter(getString(R.string.top_hits_list_header))
    }

    private val searchLogAdapter by lazy {
        SearchSuggestionAdapter(::onSearchSuggestionClicked)
    }

    private val searchLogHeaderAdapter by lazy {
        HeaderAdapter(getString(R.string.log_list_header))
    }

    private val contactsHeaderAdapter by lazy { createContactsHeaderAdapter() }

    private val contactsProgressAdapter = ProgressAdapter()
    private val contactsAdapter by lazy {
        createContactsAdapter()
    }

    /**
     * Runs after the differ commits a new contacts list. An empty list hides the contacts header
     * and the progress row; a non-empty list shows the header.
     */
    private val contactsAdapterListener = AsyncListDiffer.ListListener { _: List<NumberInfo>, currentList: List<NumberInfo> ->
        if (currentList.isEmpty()) {
            contactsHeaderAdapter.hide()
            contactsProgressAdapter.setVisible(false)
        } else {
            contactsHeaderAdapter.show()
        }
    }

    /**
     * The order of the adapters here is the order of the sections on screen, top to bottom.
     */
    private val adapter: ConcatAdapter by lazy {
        ConcatAdapter(
            topHitsHeaderAdapter,
            topHitsAdapter,
            searchLogHeaderAdapter,
            searchLogAdapter,
            contactsHeaderAdapter,
            contactsProgressAdapter,
            contactsAdapter
        )
    }

    // Hide the keyboard once the list is scrolled noticeably downwards
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // dy is the change in one scroll callback, so upward scrolls (negative dy) and slow
            // drags made of small steps leave the keyboard open.
            if (dy > 50) {
                recyclerView.hideSoftKeyboard()
                binding.toolbar.searchInput.clearFocus()
            }
        }
    }

    private fun tryLaunchDetails(item: SearchSuggestion) {
        // Returns early while an earlier details launch is still running, so a double tap does not
        // navigate twice.
        if (launchDetailsJob?.isActive == true) return
        launchDetailsJob = lifecycleScope.launch {
            fetchDetails(item)
        }
    }

    /**
     * Throws outside the view lifetime. Callbacks that touch it, such as the scroll listener,
     * depend on the view being alive.
     */
    private val binding get() = _binding!!

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack {
                hideSoftKeyboard()
                findNavController().navigateUp()
            }
            .enableSearchField(hintText = "Søk") { text ->
                searchJob?.cancel()
                // The previous job is cancelled first, so only the latest text runs. The delays
                // inside act as a debounce. The two lookups run one after the other. Example: for
                // "abc" with the log enabled, the log query fires after 400 ms and the top-hits
                // query about 300 ms after that. Any keystroke during a delay cancels both.
                searchJob = lifecycleScope.launch {
                    lookupSearchLogSuggestions(text)
                    lookupAutoCompleteSuggestions(text)
                }
                // The local filters run immediately on every change, with no debounce.
                contactsAdapter.setFilter(text)
                topHitsAdapter.setFilter(text)
                searchLogAdapter.setFilter(text)

                // For non-empty text, a row echoes the text and runs a text search when tapped.
                // The click listener is replaced on each change, so it always uses the latest
                // text.
                if (text.isNotEmpty()) {
                    binding.searchInputView.visibility = View.VISIBLE
                    binding.inputText.text = text
                    binding.searchInputView.setOnClickListener {
                        performTextSearch(text)
                    }
                } else {
                    binding.searchInputView.visibility = View.GONE
                }
            }
            .colorSchemeSurface(true)

        // The keyboard's search action submits the text the same way as tapping the echo row.
        binding.toolbar.searchInput.onImeSearch { performTextSearch(it) }
        binding.toolbar.searchInput.requestFocus()
        showSoftKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchAutoCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setSurfaceStatusBar()
        setupToolbar()

        // Each observer toggles its header from the list's emptiness before handing the items to
        // the adapter.
        viewModel.topResults.observe(viewLifecycleOwner) {
            if (it.isEmpty()) topHitsHeaderAdapter.hide() else topHitsHeaderAdapter.show()
            topHitsAdapter.setItems(it)
        }

        viewModel.searchLog.observe(viewLifecycleOwner) {
            if (it.isEmpty()) searchLogHeaderAdapter.hide() else searchLogHeaderAdapter.show()
            searchLogAdapter.setItems(it)
        }

        // When contacts arrive, the progress row is hidden, whatever the list contains.
        viewModel.numbers.observe(viewLifecycleOwner) {
            contactsProgressAdapter.setVisible(false)
            contactsAdapter.setItems(it)
        }
        contactsAdapter.differ.addListListener(contactsAdapterListener)

        // setupToolbar has just shown the keyboard. When location permission is missing, the
        // keyboard is dismissed and focus dropped before the permission request runs.
        if (PermissionController.isMissingPermissions(
                requireContext(),
                PermissionConstants.LOCATION_PERMISSIONS
            )
        ) {
            hideSoftKeyboard()
            binding.toolbar.searchInput.clearFocus()
        }
        // The request is launched on every view creation. The outcome is handled by the callback
        // in requestLocationPermissions.
        requestLocationPermissions?.launch(PermissionConstants.LOCATION_PERMISSIONS.toTypedArray())

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()

        binding.list.addOnScrollListener(scrollListener)

        binding.list.itemAnimator = DefaultItemAnimator()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held past onDestroyView.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The contacts listener is removed here, matching the addListListener call in
        // onViewCreated.
        contactsAdapter.differ.removeListListener(contactsAdapterListener)
    }

    /**
     * Typed text is logged as a suggestion built only from the name. It then opens search results
     * with the current coordinates, just as a plain-text suggestion does.
     */
    private fun performTextSearch(currentInput: String) {
        hideSoftKeyboard()

        if (prefs.searchLogEnabled) {
            lifecycleScope.launch {
                viewModel.saveLogEntry(SearchSuggestion(name = currentInput))
            }
        }

        Analytics.logAppEvent(LogEvent.MANUAL_INPUT_SEARCH)
        findNavController().navigateSafe(
            R.id.action_autoCompleteSearchFragment_to_searchResultFragment,
            SearchResultFragment.bundle(currentInput, viewModel.currentLat, viewModel.currentLon)
        )
    }

    private var searchJob: Job? = null

    private suspend fun lookupSearchLogSuggestions(query: String) {
        // When the query is empty or logging is off, log suggestions are cleared at once with no
        // delay.
        if (query.isNotEmpty() && prefs.searchLogEnabled) {
            delay(400)
            viewModel.logSearch(text = query)
        } else {
            viewModel.clearLogs()
        }
    }

    private suspend fun lookupAutoCompleteSuggestions(query: String) {
        // Queries shorter than three characters skip the network. For example, "ab" just clears
        // top hits, while "abc" goes on to search after 300 ms.
        if (query.length < 3 || !prefs.autocompleteEnabled) {
            hideTopHits()
            return
        }

        delay(300)
        try {
            viewModel.search(query, viewModel.location.value)
        } catch (e: UnauthorizedException) {
            tokenLocalSource.removeToken()
            findNavController().navigate(
                R.id.reauthenticationDialogFragment,
                null,
                NavOptions.Builder()
                    .setPopUpTo(R.id.reauthenticationDialogFragment, true)
                    .build()
            )
        } catch (e: CommException) {
            // Network failures, reported either as CommException or UnknownHostException, clear
            // top hits and show the generic network message.
            hideTopHits()
            requireActivity().showMSSnackBar(getString(R.string.error_network))
        } catch (e: UnknownHostException) {
            hideTopHits()
            requireActivity().showMSSnackBar(getString(R.string.error_network))
        } catch (e: ServerErrorException) {
            // Server and invalid-response errors show the exception's own message when it has one,
            // and otherwise a generic server message.
            hideTopHits()
            requireActivity().showMSSnackBar(e.message ?: getString(R.string.error_server))
        } catch (e: InvalidResponseException) {
            hideTopHits()
            requireActivity().showMSSnackBar(e.message ?: getString(R.string.error_server))
        } catch (e: CancellationException) {
            // Thrown when a newer keystroke cancels searchJob. It must be caught before the
            // general Exception branch; otherwise a plain cancellation would show the
            // unknown-error snackbar.
            return // no message for this
        } catch (e: Exception) {
            hideTopHits()
            requireActivity().showMSSnackBar(getString(R.string.error_unknown_message))
        }
    }

    private fun hideTopHits() {
        // Clearing is done in the view model, and the screen updates through the topResults
        // observer.
        viewModel.clearAutoCompleteResults()
    }

    private fun createContactsHeaderAdapter() = HeaderAdapter(getString(R.string.common_contacts))

    private fun createContactsAdapter() = ExpandableNumberAdapter()

    /**
     * Opens details for the suggestion's remote id; the details screen loads the entry itself.
     */
    private fun fetchDetails(item: SearchSuggestion) {
        // This call does not suspend, so the job in tryLaunchDetails finishes almost at once. The
        // guard there therefore only blocks taps made within that short window.
        findNavController().navigateSafe(
            R.id.action_remote_entry_to_detailsFragment,
            DetailsFragment.bundle(remoteId = item.remoteId)
        )
    }

    companion object
}
