/*
 * Shows the contacts tab as one scrolling list made from a ConcatAdapter with three sections:
 * favorites, most used and common numbers, each under a header, with a loader row after the
 * numbers. The view model supplies each section through observed data tied to the view lifecycle.
 * Each favorites update is also sent back to the view model through updateMostUsed. Expanding an
 * item in any section collapses the expanded items in the other two sections. The binding exists
 * only between onCreateView and onDestroyView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.ms1881.contacts.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.sync.ContactSynchronizer
import com.ms1881.databinding.TabFragmentContactsBinding
import com.ms1881.numberentry.domain.MostUsedNumbersInteractor
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.numberentry.ui.lists.expand.ExpandableNumberAdapter
import com.ms1881.view.list.HeaderAdapter
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope

class ContactsFragment : Fragment() {

    private var _binding: TabFragmentContactsBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * The dependencies are resolved from the Koin scope the first time this is read, which happens
     * when viewModels first builds the view model.
     */
    internal val factory by lazy {
        ContactsVMFactory(
            this,
            getKoinScope().get<NumberRepo>(),
            getKoinScope().get<MostUsedLocalSource>(),
            getKoinScope().get<MostUsedNumbersInteractor>(),
            getKoinScope().get<ContactSynchronizer>(),
        )
    }
    private val viewModel: ContactsViewModel by viewModels { factory }

    /**
     * The header adapters are lazy because getString needs an attached fragment. The list adapters
     * need no Context, so they are created eagerly.
     */
    private val favoriteHeaderAdapter by lazy {
        HeaderAdapter(getString(R.string.favorite_contacts_header))
    }
    private val favoriteNumberAdapter = ExpandableNumberAdapter()

    private val mostUsedHeaderAdapter by lazy {
        HeaderAdapter(getString(R.string.most_used_contacts_header))
    }
    private val mostUsedAdapter = ExpandableNumberAdapter()

    private val numbersHeader by lazy {
        HeaderAdapter(getString(R.string.common_contacts))
    }
    private val numbersAdapter = ExpandableNumberAdapter()

    // Shown as a loader until the number list arrives
    private val numberProgressAdapter = ProgressAdapter()

    /**
     * The argument order is the on-screen order, so the progress row sits below the common
     * numbers.
     */
    private val adapter by lazy {
        ConcatAdapter(
            favoriteHeaderAdapter,
            favoriteNumberAdapter,

            mostUsedHeaderAdapter,
            mostUsedAdapter,

            numbersHeader,
            numbersAdapter,
            numberProgressAdapter,
        )
    }

    init {
        lifecycleScope.launch {

            /** Populate the most used section each time the fragment reaches at least the CREATED state. */
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // This is tied to the fragment's lifecycle, not the view's, so it can run before
                // onViewCreated attaches the observers below.
                viewModel.populateMostUsedSection()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabFragmentContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RemoteReporter1881.Analytics.logAppEvent(LogEvent.HOME_CONTACT_LIST_VIEW)
        // Both headers start hidden, so the favorites and most-used sections show no title until
        // non-empty data arrives.
        favoriteHeaderAdapter.hide()
        mostUsedHeaderAdapter.hide()

        numberProgressAdapter.setVisible(visible = true)
        // Each section's expand callback collapses the other two sections, not its own, so the
        // adapter handles expansion within its own list.
        favoriteNumberAdapter.setOnItemExpanded {
            mostUsedAdapter.collapseExpanded()
            numbersAdapter.collapseExpanded()
        }
        mostUsedAdapter.setOnItemExpanded {
            favoriteNumberAdapter.collapseExpanded()
            numbersAdapter.collapseExpanded()
        }
        numbersAdapter.setOnItemExpanded {
            mostUsedAdapter.collapseExpanded()
            favoriteNumberAdapter.collapseExpanded()
        }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()

        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // attached again when it is recreated.
        viewModel.favorites.observe(viewLifecycleOwner) { favorites ->
            if(favorites.isNotEmpty()) {
                favoriteHeaderAdapter.show()
            } else {
                favoriteHeaderAdapter.hide()
            }
            favoriteNumberAdapter.setItems(favorites)
            // Every favorites emission, including an empty one, is passed on so the most-used
            // section can be computed against it. The result returns through mostUsed.
            viewModel.updateMostUsed(favorites)
        }

        viewModel.mostUsed.observe(viewLifecycleOwner) { numbers ->
            if(numbers.isNotEmpty()) {
                mostUsedHeaderAdapter.show()
            } else {
                mostUsedHeaderAdapter.hide()
            }
            mostUsedAdapter.setItems(numbers)
        }

        viewModel.allNumbers.observe(viewLifecycleOwner) { allNumbers ->
            if(allNumbers == null) return@observe
            // A null list means the numbers are not loaded yet, so the loader stays visible until
            // the first non-null list arrives.
            numberProgressAdapter.setVisible(visible = false)
            numbersAdapter.setItems(allNumbers)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are fragment fields that outlive the view, so the RecyclerView is detached
        // from them before the binding is dropped.
        binding.list.adapter = null
        _binding = null
    }

    companion object {}
}
