/*
 * Loads the stored numbers once through the view model. The list is re-filtered whenever the typed
 * input or the loaded data changes; both paths meet in showNumbers. The search row hands the
 * current input to the search result screen. The shortcut offer is skipped when the view is
 * restored from saved state.
 */
package com.ms1881.numberentry.ui.dialer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.contacts.domain.matchesFilter
import com.ms1881.databinding.FragmentDialerBinding
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.numberentry.data.NumberInfoLocalSource
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.numberentry.ui.lists.expand.ExpandableNumberAdapter
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.android.navigateSafe
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The dialer: a T9 keypad over the stored numbers. Typed digits filter the list by the names' T9
 * keys or by the number itself; other input (+, #) filters by the number only.
 */
class DialerFragment : Fragment() {

    private var _binding: FragmentDialerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; using it outside that window throws.
     */
    private val binding get() = _binding!!

    private val numberInfoLocalSource: NumberInfoLocalSource by inject()
    private val prefs: PreferenceLocalSource by inject()
    private val viewModel: DialerViewModel by viewModels { DialerVMFactory(this, numberInfoLocalSource) }

    private val numbersAdapter = ExpandableNumberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so the fetch happens once per fragment and
        // not again when the view is rebuilt.
        lifecycleScope.launch { viewModel.fetchNumbers() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDialerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = numbersAdapter

        // Before anything is loaded, the filter runs on an empty list.
        binding.entriesDialer.setOnInputChanged { showNumbers(viewModel.numberInfo.value.orEmpty(), it) }
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.numberInfo.observe(viewLifecycleOwner) { showNumbers(it, binding.entriesDialer.input) }

        binding.searchInfoField.setOnClickListener {
            findNavController().navigateSafe(
                R.id.searchResultFragment,
                SearchResultFragment.bundle(binding.entriesDialer.input)
            )
        }

        // A rotation restores saved state, so it doesn't count as a visit.
        if (savedInstanceState == null) offerShortcut()
    }

    private fun showNumbers(numbers: List<NumberInfo>, input: String) {
        // "26" counts as T9 and "+47" does not; an empty input counts as T9, since all() holds
        // when there are no characters.
        val isT9 = input.all { it.isDigit() }
        numbersAdapter.setItems(numbers.filter { it.matchesFilter(input, isT9) })
        // The typed text can also be searched in 1881.
        binding.searchInfoField.visibility = if (input.isBlank()) View.GONE else View.VISIBLE
        binding.searchInfoText.text = "Søk etter '$input' i 1881"
    }

    /**
     * Counts the visits; from the SHORTCUT_OFFER_COUNT-th on, the pinned-shortcut dialog is offered
     * until it is answered (it resets the count) or the user asks never to see it again.
     */
    private fun offerShortcut() {
        prefs.incrementDialerCount()
        // neverAskShortcut takes priority over the count; the count is raised before the check, so
        // this visit already counts.
        if (!prefs.neverAskShortcut && prefs.getDialerAccessCount() >= SHORTCUT_OFFER_COUNT) {
            findNavController().navigateSafe(R.id.dialerShortcutDialogFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached to let the old RecyclerView be
        // released.
        binding.list.adapter = null
        _binding = null
    }

    companion object {
        const val SHORTCUT_OFFER_COUNT = 5
    }
}
