/*
 * Lists company search results that can receive SMS, with the currently selected entries shown
 * above them, and lets the user toggle an entry's selection by tapping it. One ConcatAdapter
 * stacks four parts in order: an initial progress row, the selected entries, the remaining results
 * and a paging progress row. The view model is shared with the parent fragment and holds both
 * companies and selectedEntries. Observers on both lists rebuild the adapters so an entry never
 * shows in both sections. Scrolling near the end starts another company search, and each batch of
 * results that arrives hides both progress rows.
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
import com.ms1881.databinding.FragmentSearchResultCompanyBinding
import com.ms1881.search.participantsearch.ParticipantSearchViewModel
import com.ms1881.search.participantsearch.ui.MemberResultFragment
import com.ms1881.search.participantsearch.ui.ParticipantAdapter
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TabFragmentParticipantResultCompany : Fragment() {

    private var _binding: FragmentSearchResultCompanyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Holds the running paging search, so a second request is not started while it is still
     * active.
     */
    private var searchJob: Job? = null
    private var selectedEntry: RemoteEntry? = null

    companion object { }

    /**
     * The selection is toggled first, and only afterwards is membership checked. An entry that is
     * now selected has its first number saved, and then the confirmation snackbar is shown.
     * Otherwise the entry is removed from the view model's current selection list.
     */
    private val onEntryClicked: (RemoteEntry) -> Unit = { entry ->
        viewModel.updateSelected(entry)
        if (viewModel.selectedEntries.value?.contains(entry) == true) {
            selectedEntry = entry
            lifecycleScope.launch {
                // Save number of the clicked entry
                viewModel.saveNumberInfo(entry, entry.numbers.first())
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
            // Only downward scrolls can trigger paging.
            if (dy > 0) {
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // Example: with 40 items and position 26 as the last visible one, 14 remain, which
                // is at most 15, so a new page is requested.
                val remainItemCount = totalItemCount - lastVisiblePosition
                if (remainItemCount <= 15) {
                    // The initial progress row is still visible until the first results arrive, so
                    // paging waits for that first search to finish.
                    if (searchJob?.isActive != true && !progressAdapter.visible) { // TODO no results? If searchJob is active no search will be executed!
                        searchJob = lifecycleScope.launch {
                            // The visibility change is deferred with post, because RecyclerView
                            // rejects adapter changes made inside a scroll callback.
                            binding.list.post {
                                pagingProgressAdapter.visible = true
                            }
                            viewModel.performSearch(EntryCategory.Companies)
                        }
                    }
                }
            }
        }
    }
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }
    /**
     * Scoped to the parent fragment so the selection is shared with it. The parent must be a
     * MemberResultFragment to supply the factory.
     */
    internal val viewModel by viewModels<ParticipantSearchViewModel>(
        { requireParentFragment() }, { (requireParentFragment() as MemberResultFragment).factory }
    )
    private var selectedList = emptyList<RemoteEntry>()
    private var resultList = emptyList<RemoteEntry>()
    private val progressAdapter = ProgressAdapter()
    private val selectedAdapter =
        ParticipantAdapter(EntryCategory.Companies, onEntryClicked, isSelected = true)
    private val resultAdapter =
        ParticipantAdapter(EntryCategory.Companies, onEntryClicked, isSelected = false)
    internal val pagingProgressAdapter = ProgressAdapter().apply {
        visible = false // Initially invisible
    }
    /**
     * The order of these adapters is the on-screen order of the sections.
     */
    private val adapter = ConcatAdapter(progressAdapter, selectedAdapter, resultAdapter, pagingProgressAdapter)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchResultCompanyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view is recreated after results already exist, the initial spinner would
        // otherwise show again with nothing to hide it.
        if(viewModel.companies.value.isNullOrEmpty().not()) {
            progressAdapter.visible = false
        } // Don't show progressAdapter on expanding/collapsing after search is done
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.addOnScrollListener(scrollListener)
        viewModel.companies.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so the current list stays as it is.
            if (it == null) return@observe

            resultList = it.filter { it.canReceiveSms() }
            progressAdapter.visible = false
            pagingProgressAdapter.visible = false
            // Entries that are already selected are left out of the results so they are not shown
            // twice. This relies on RemoteEntry equality.
            resultAdapter.submitItems(resultList.filterNot { selected ->
                selectedList.contains(selected)
            })
        }

        viewModel.selectedEntries.observe(viewLifecycleOwner) { entries ->
            selectedList = entries
            // Only selected entries with a non-empty org number are shown. The results are
            // refiltered so that deselected entries reappear there.
            selectedAdapter.submitItems(selectedList.filter { entry ->
                (entry.orgInfo.orgNumber.isNotEmpty())
            })
            resultAdapter.submitItems(resultList.filterNot { selected ->
                selectedList.contains(selected)
            })

        }
    }


    internal fun showConfirmSnack() {
        val context = requireActivity()
        val message = getString(R.string.group_member_added_snack)
        showMSSnackBar(context, message, R.string.group_member_snack_btn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener and adapters are detached before the binding is cleared, so the
        // RecyclerView keeps no references to this fragment's members after its view is gone.
        binding.list.removeOnScrollListener(scrollListener)
        binding.list.layoutManager = null
        binding.list.adapter = null
        _binding = null
    }
}
