/*
 * Shows, as a list, the conferences for which isTimestampPassed returns true on their end time,
 * and opens a conference's details when one is tapped. The list data comes from a
 * ConferenceViewModel that is shared across the conference navigation graph. Each emission of its
 * conferences is filtered and handed to the adapter. A tap logs an event, stores the conference
 * UUID in that same view model, then navigates.
 */
package com.ms1881.groups.conferences.ui.fragments.conferenceStart.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.TabFragmentPhoneConferenceCompletedBinding
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.ui.lists.ConferenceAdapter
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.date.isTimestampPassed

class CompletedConferencesFragment : Fragment() {

    private var _binding: TabFragmentPhoneConferenceCompletedBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, so it is only touched while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the conference_navigation graph, so the details screen sees the UUID set here.
     */
    private val viewModel: ConferenceViewModel by navGraphViewModels(R.id.conference_navigation)

    /**
     * The UUID is set before navigating so that the details destination can read it from the
     * shared view model.
     */
    private val onItemSelected: (ConferenceWithParticipants) -> Unit = { conference ->
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_SELECT_COMPLETED)
        viewModel.setActiveConferenceUUID(conference.conference.conferenceUUID)
        findNavController().navigateSafe(R.id.action_conferenceStartFragment_to_conferenceDetailsFragment)
    }

    /**
     * Lazy and held by the fragment, so one adapter is reused when the view is recreated.
     */
    private val adapter: ConferenceAdapter by lazy {
        ConferenceAdapter(onItemSelected)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabFragmentPhoneConferenceCompletedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_LIST_FINISHED)

        // Tied to the view lifecycle, so updates stop after onDestroyView. Each emission replaces
        // the whole list, and an empty result leaves the list empty.
        viewModel.conferences.observe(viewLifecycleOwner) { data ->
            adapter.items =
                data.filter {
                    isTimestampPassed(
                        it.conference.endTime
                    )
                }
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so unhooking it stops the adapter from keeping the
        // destroyed RecyclerView reachable.
        binding.list.adapter = null
        _binding = null
    }

    companion object
}
