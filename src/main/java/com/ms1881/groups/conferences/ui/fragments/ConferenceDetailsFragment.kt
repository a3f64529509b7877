/*
 * Shows one conference, looked up by the view model's active conference UUID, with its
 * participants in an expandable list, and offers calling in, texting all participants, using it as
 * a template for a new conference, or cancelling it. onViewCreated first sets up the toolbar and
 * list, then loads the conference in the view's lifecycle scope. That load fills the lateinit
 * field that cancelConference requires. Tapping a participant looks up a matching local contact
 * and opens its details screen, or shows a snackbar when there is none.
 */
package com.ms1881.groups.conferences.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881.Analytics
import com.ms1881.databinding.FragmentPhoneConferenceDetailsBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.ui.lists.ExpandableMemberContactAdapter
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.domain.entities.agenda
import com.ms1881.groups.conferences.data.domain.entities.endTime
import com.ms1881.groups.conferences.data.domain.entities.isCancelled
import com.ms1881.groups.conferences.data.domain.entities.name
import com.ms1881.groups.conferences.data.domain.entities.number
import com.ms1881.groups.conferences.data.domain.entities.startTime
import com.ms1881.groups.conferences.utils.ConferenceSmsComposer
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.communication.PhoneUtils
import com.ms1881.utils.date.asRelativeReadableString
import com.ms1881.utils.date.isTimestampPassed
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConferenceDetailsFragment : Fragment() {

    private var _binding: FragmentPhoneConferenceDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only when the load in onViewCreated finds a conference; cancelConference checks
     * isInitialized before using it.
     */
    private lateinit var conference: ConferenceWithParticipants
    /**
     * Built on first access in onViewCreated and then kept for the fragment's lifetime, so a
     * recreated view reuses the same adapter and its items.
     */
    private val adapter by lazy {
        ExpandableMemberContactAdapter { onDetailsRequested(it) }
    }
    private val onDetailsRequested:(MemberContact) -> Unit = { memberContact ->
        lifecycleScope.launch {
            val contactInfo = viewModel.getContactInfoForGroupMember(memberContact)
            // A missing contact, missing msEntry or null id all collapse to -1, which the Long
            // comparison below treats as "no local match"; for example an id of 42 navigates,
            // while a null contact shows the snackbar.
            val id = contactInfo?.msEntry?.id ?: -1
            if (id != -1L) {
                // If we have data, navigate; the details-fragment displays the details based on the given id
                try {
                    // Any exception thrown by navigate is caught and ignored, so a failed
                    // navigation leaves the user on this screen without feedback.
                    findNavController().navigate(
                        R.id.detailsFragment,
                        DetailsFragment.bundle(id),
                        NavOptions.Builder()
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(android.R.anim.slide_in_left)
                            .setPopExitAnim(android.R.anim.slide_out_right)
                            .build()
                    )
                } catch (e: Exception) {
                    // do nothing.
                }
            } else {
                // The contact has no msEntry id, so there are no local details to show
                requireActivity().showMSSnackBar("Ingen treff i lokal kontaktliste")
            }
        }
    }

    /**
     * Holds the running cancellation so repeated chip taps cannot start a second one while it is
     * active.
     */
    private var cancelJob: Job? = null
    /**
     * Scoped to the conference_navigation graph, so this instance and its active UUID are shared
     * with the other destinations in that graph.
     */
    internal val viewModel: ConferenceViewModel by navGraphViewModels(R.id.conference_navigation)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentPhoneConferenceDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setSurfaceStatusBar()
        setupToolbar()

        binding.memberList.layoutManager = LinearLayoutManager(requireContext())
        // Disables nested scrolling, so the list does not scroll on its own inside its parent.
        binding.memberList.isNestedScrollingEnabled = false
        binding.memberList.adapter = adapter
        binding.memberList.itemAnimator = DefaultItemAnimator()

        viewLifecycleOwner.lifecycleScope.launch {
            // A missing UUID is passed as an empty string; if no conference is found the coroutine
            // stops here, leaving the fields empty and the lateinit unset.
            conference = viewModel.getConference(viewModel.activeConferenceUUID.value.orEmpty()) ?: return@launch
            adapter.setItems(conference.participants.map { it.memberContact })
            // The cancel chip only makes sense for a conference that is still active and has not
            // yet started, so it is hidden otherwise.
            if (conference.isCancelled || conference.startTime.isTimestampPassed()) {
                ToolbarHelper(requireContext(), binding.toolbar)
                    .hideChip()
            }
            // The call button is only made visible here, never hidden. For example, a conference
            // with a number that ended yesterday keeps the layout's default visibility.
            if (conference.number.isNotBlank()
                && !conference.endTime.isTimestampPassed()
                && !conference.isCancelled){
                binding.conferenceCallButton.isVisible = true
            }
            displayConference(conference)
        }

        binding.conferenceCreateNewButton.setOnClickListener {
            Analytics.logAppEvent(LogEvent.CONFERENCE_CREATE_CONFERENCE_CLICK)
            // The current conference becomes the template that the create screen starts from.
            viewModel.setTemplateConferenceUUID(viewModel.activeConferenceUUID.value.orEmpty())
            findNavController().navigateSafe(R.id.action_phoneConferenceDetailsFragment_to_createConferenceFragment)
        }
        binding.conferenceMessageButton.setOnClickListener {
            Analytics.logAppEvent(LogEvent.CONFERENCE_MESSAGE_CLICK)
            // Texts whatever the adapter currently holds, so a tap before loading finishes passes
            // an empty number list; the message body is empty.
            PhoneUtils.composeSmsToGroup(requireContext(), adapter.differ.currentList.map { it.number }, "")
        }
        binding.conferenceCallButton.setOnClickListener {
            Analytics.logAppEvent(LogEvent.CONFERENCE_CALL_CLICK)
            lifecycleScope.launch {
                // Fetches the conference again instead of reading the lateinit field, so a tap
                // never touches an uninitialized property.
                viewModel.getConference(viewModel.activeConferenceUUID.value.orEmpty())?.let {
                    PhoneUtils.callNumber(requireContext(), it.number)
                }
            }
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    private fun setupToolbar() {
        // The chip added here is the one hidden in onViewCreated for cancelled or already started
        // conferences.
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack { findNavController().popBackStack() }
            .enableChip(getString(R.string.common_cancel)) { cancelConference() }
            .colorSchemeSurface()
    }

    /**
     * A null conference is a no-op that returns null.
     */
    private fun displayConference(conference: ConferenceWithParticipants?) =
        conference?.let {
            binding.conferenceName.text = it.name
            binding.conferenceAgenda.text = it.agenda
            binding.conferenceStartTime.text = it.startTime.asRelativeReadableString()
            // Color the start time as an error once it has passed:
            if (it.startTime.isTimestampPassed()) {
                binding.conferenceStartTime.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.color_error_87)
                )
            }else {
                binding.conferenceStartTime.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.color_on_surface_87)
                )
            }
        }




    private fun cancelConference() {
        // Ignores taps while a cancellation is running or before the conference has loaded.
        if (cancelJob?.isActive == true) return
        if (!::conference.isInitialized) return

        // Marks the conference cancelled first, then sends the cancellation SMS for the loaded
        // conference, and only then leaves the screen, so the message is composed before the user
        // is sent back.
        cancelJob =  lifecycleScope.launch {
            viewModel.activeConferenceUUID.value?.let { viewModel.cancelConference(it) }
            ConferenceSmsComposer.sendCancellation(requireContext(), conference)
            findNavController().popBackStack()
        }



    }

    companion object {

    }
}
