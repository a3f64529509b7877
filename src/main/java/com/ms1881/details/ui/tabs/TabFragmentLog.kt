/*
 * Tab showing a contact's log list, sharing DetailsViewModel with the parent details fragment.
 * Each non-null entry starts fetchLogs, and the logs LiveData then fills the adapter and toggles
 * the empty text. The binding exists only between onCreateView and onDestroyView.
 */
package com.ms1881.details.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.TabFragmentDetailsLogBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.details.ui.DetailsLogAdapter
import com.ms1881.details.ui.DetailsViewModel
import kotlinx.coroutines.launch

/**
 * Calls and messages of the contact's numbers, newest first.
 */
class TabFragmentLog : Fragment() {

    private var _binding: TabFragmentDetailsLogBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Held by the fragment rather than the view, so the same adapter is reused when the view is
     * recreated.
     */
    private val adapter = DetailsLogAdapter()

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
        _binding = TabFragmentDetailsLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created, not once per fragment.
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_TAB_LOG_VIEW)

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.emptyListText.text = getString(R.string.details_log_empty)

        // The log is read again for each entry the screen shows, e.g. after the contact was edited.
        viewModel.entry.observe(viewLifecycleOwner) { entry ->
            if (entry != null) viewLifecycleOwner.lifecycleScope.launch { viewModel.fetchLogs() }
        }
        // Observed with viewLifecycleOwner, so updates stop with the view and the binding is never
        // touched after onDestroyView.
        viewModel.logs.observe(viewLifecycleOwner) { logs ->
            val entries = logs.orEmpty()
            adapter.setItems(entries)
            // A null logs value counts as empty and shows the empty text.
            binding.emptyListText.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the destroyed list from the fragment-held adapter, which would otherwise
        // keep the old view alive until the next view attaches.
        binding.list.adapter = null
        _binding = null
    }
}
