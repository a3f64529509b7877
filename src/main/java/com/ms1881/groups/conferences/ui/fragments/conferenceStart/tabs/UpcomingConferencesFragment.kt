/*
 * Shows, as a list, the conferences for which isTimestampPassed returns false on their end time,
 * and opens a conference's details when one is tapped. Conferences come from a ConferenceViewModel
 * shared across the conference navigation graph. Each emission is filtered with the negated check,
 * then handed to the adapter. A tap logs an event, stores the UUID in that shared view model and
 * navigates.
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
import com.ms1881.databinding.TabFragmentPhoneConferenceUpcomingBinding
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.ui.lists.ConferenceAdapter
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.date.isTimestampPassed

class UpcomingConferencesFragment : Fragment() {

    private var _binding: TabFragmentPhoneConferenceUpcomingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws otherwise.
     */
    private val binding get() = _binding!!

    /**
     * Shared with other destinations of conference_navigation, which is how the chosen conference
     * reaches the details screen.
     */
    private val viewModel: ConferenceViewModel by navGraphViewModels(R.id.conference_navigation)

    /**
     * Storing the UUID must precede navigation because the details screen reads the active UUID
     * from the view model.
     */
    private val onItemSelected: (ConferenceWithParticipants) -> Unit = { conference ->
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_SELECT_UPCOMING)
        viewModel.setActiveConferenceUUID(conference.conference.conferenceUUID)
        findNavController().navigateSafe(R.id.action_conferenceStartFragment_to_conferenceDetailsFragment)
    }

    /**
     * Created on first use and kept for the fragment's lifetime, across view recreation.
     */
    private val adapter: ConferenceAdapter by lazy {
        ConferenceAdapter(onItemSelected)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabFragmentPhoneConferenceUpcomingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_LIST_PLANNED)
        viewModel.conferences.observe(viewLifecycleOwner) { data ->
            adapter.items =
                data.filter {
                    // This is the exact negation of the completed tab's filter, so a conference
                    // whose end time has not passed, or has just passed, lands in only one tab per
                    // evaluation.
                    !isTimestampPassed(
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
        // Detached because the long-lived adapter would otherwise keep a reference to the
        // destroyed list.
        binding.list.adapter = null
        _binding = null
    }

    companion object
}
