/*
 * Shows the person results of a participant search as one scrolling list built from a
 * ConcatAdapter, with rows in this order: a loading indicator, the chosen entries, the remaining
 * results and a paging indicator. The view model is shared with the parent fragment. This fragment
 * observes its persons and selectedEntries data and rebuilds the affected sections whenever either
 * changes. Tapping a row toggles its selection in the view model, and scrolling down near the end
 * starts a search for the next page.
 */
package com.ms1881.search.participantsearch.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.core.search.entities.canReceiveSms
import com.ms1881.databinding.FragmentSearchResultPersonBinding
import com.ms1881.search.participantsearch.ParticipantSearchViewModel
import com.ms1881.search.participantsearch.ui.MemberResultFragment
import com.ms1881.search.participantsearch.ui.ParticipantAdapter
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TabFragmentParticipantResultPersons: Fragment() {

    private var _binding: FragmentSearchResultPersonBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = checkNotNull(_binding)

    private val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * Scoped to the parent fragment, so this tab shares state with that parent; the cast fails if
     * the parent is not a MemberResultFragment.
     */
    private val viewModel: ParticipantSearchViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { (requireParentFragment() as MemberResultFragment).factory },
    )

    /**
     * Both lists keep the last observed values so that each observer can rebuild the results
     * section using the other's latest data.
     */
    private var selectedList: List<RemoteEntry> = emptyList()
    private var resultList: List<RemoteEntry> = emptyList()
    private var selectedEntry: RemoteEntry? = null

    /**
     * After updateSelected, membership in selectedEntries decides the branch: a newly selected
     * entry has its first number saved before the confirmation snackbar, and first() throws if
     * numbers is empty.
     */
    private val onEntryClicked: (RemoteEntry) -> Unit = { entry ->
        viewModel.updateSelected(entry)
         if (viewModel.selectedEntries.value?.contains(entry) == true) {
            selectedEntry = entry
            lifecycleScope.launch {
                val number = entry.numbers.first()
                viewModel.saveNumberInfo(entry, number)
                showConfirmSnack()
            }
        } else {
            lifecycleScope.launch {
                viewModel.selectedEntries.value?.remove(entry)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls can start a load.
            if (dy > 0) {
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                // Load the next page when the user scrolls close to the end of the list
                if (layoutManager.itemCount - lastPosition <= 15) {
                    // With 60 items and last visible position 45, the distance is 15, so a load
                    // may start, but only if no search is running and the initial spinner is
                    // hidden; this stops repeated scroll events from launching concurrent
                    // searches.
                    if (searchJob?.isActive != true && !progressAdapter.visible) {
                        searchJob = lifecycleScope.launch {
                            // Posted so the indicator row is added after the current scroll
                            // callback instead of during it.
                            binding.list.post {
                                pagingProgressAdapter.visible = true
                            }
                            viewModel.performSearch(EntryCategory.Persons)
                        }
                    }
                }
            }
        }
    }

    private val progressAdapter = ProgressAdapter()
    private val selectedAdapter = ParticipantAdapter(
        entryCategory = EntryCategory.Persons,
        clickListener = onEntryClicked,
        isSelected = true,
    )
    private val resultAdapter = ParticipantAdapter(
        entryCategory = EntryCategory.Persons,
        clickListener = onEntryClicked,
        isSelected = false,
    )
    /**
     * Hidden until a page load begins; the persons observer hides it again when results arrive.
     */
    private val pagingProgressAdapter = ProgressAdapter().apply { visible = false }

    private val adapter = ConcatAdapter(
        progressAdapter,
        selectedAdapter,
        resultAdapter,
        pagingProgressAdapter,
    )

    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchResultPersonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If persons already holds data, for example when the view is recreated, the initial
        // spinner is hidden before the list is attached.
        if (viewModel.persons.value.orEmpty().isNotEmpty()) {
            progressAdapter.visible = false
        }

        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.addOnScrollListener(scrollListener)

        viewModel.persons.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Entries that cannot receive SMS are dropped before anything is shown.
            resultList = it.filter { entry -> entry.canReceiveSms() }

            progressAdapter.visible = false
            pagingProgressAdapter.visible = false
            resultAdapter.submitItems(resultList.filterNot { entry -> selectedList.contains(entry) })
        }

        viewModel.selectedEntries.observe(viewLifecycleOwner) { selected ->
            selectedList = selected
            // The selected section shows only entries whose org number is empty, while every
            // selected entry is still removed from the results section.
            selectedAdapter.submitItems(selectedList.filter { entry -> entry.orgInfo.orgNumber.isEmpty() })
            resultAdapter.submitItems(resultList.filterNot { entry -> selectedList.contains(entry) })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are fields that outlive the view, so the listener and adapter are detached
        // to release the old RecyclerView before the binding is cleared.
        binding.list.removeOnScrollListener(scrollListener)
        binding.list.layoutManager = null
        binding.list.adapter = null
        _binding = null
    }

    private fun showConfirmSnack() {
        requireActivity().showMSSnackBar(getString(R.string.group_member_added_snack), R.string.group_member_snack_btn, isError = false)
    }

    companion object
}
