/*
 * Collects a conference name, agenda, start and end time and a participant list, then creates the
 * conference and sends an SMS invitation. The member list and the active and template conference
 * UUIDs live in a view model scoped to the navigation graph, while the dates and the persistence
 * calls go through a view model scoped to this fragment. When the view is created, the form is
 * filled from a template conference, from group members passed in the arguments, or from the
 * current default dates. After that, LiveData observers push the dates and members into the inputs
 * and the adapter. An adapter list listener and a text watcher together decide whether sending is
 * enabled. Sending checks the times, creates the conference, composes the SMS and replaces this
 * screen with the conference start screen.
 */
package com.ms1881.groups.conferences.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.databinding.FragmentPhoneConferenceCreateBinding
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.MemberType
import com.ms1881.groups.common.ui.lists.ClickBehavior
import com.ms1881.groups.common.ui.lists.MemberContactAdapter
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.groups.conferences.data.domain.CreateConferenceViewModel
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.domain.entities.getAgenda
import com.ms1881.groups.conferences.data.domain.entities.getName
import com.ms1881.groups.conferences.utils.ConferenceSmsComposer
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.date.MSDateFormatters
import com.ms1881.utils.date.asRelativeString
import com.ms1881.utils.date.isPassed
import com.ms1881.utils.dialogs.NavigationDialogFragment
import com.ms1881.view.date.DatePickerFragment
import com.ms1881.view.date.TimePickerFragment
import java.util.UUID
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateConferenceFragment : Fragment() {

    // ViewModel
    internal val viewModel: ConferenceViewModel by navGraphViewModels(R.id.conference_navigation)
    /**
     * Resolved through Koin and tied to this fragment, so the chosen start and end times live only
     * as long as this fragment does.
     */
    internal val createConferenceViewModel: CreateConferenceViewModel by viewModel()

    // Binding
    private var _binding: FragmentPhoneConferenceCreateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    internal val binding get() = _binding!!

    // Template variable for pre-filling data from old conference
    private var templateConference: ConferenceWithParticipants? = null

    // Adapters
    private val onItemSelected: (MemberContact) -> Unit = { memberContact ->
        viewModel.removeMemberFromList(memberContact)
    }
    /**
     * A fragment property, so it outlives each view. A tap on a deletable row removes that contact
     * from the shared view model, and the change comes back through the memberContactList
     * observer.
     */
    internal val memberAdapter: MemberContactAdapter by lazy {
        MemberContactAdapter(ClickBehavior.DELETABLE, onItemSelected)
    }

    // Adapter list observer to react to changes
    private val adapterListener =
        AsyncListDiffer.ListListener<MemberContact> { _, currentList ->
            if (currentList.size == 0) {
                // Runs after the differ commits a new list, so the card follows the committed list
                // even when items are removed by a tap.
                binding.bottomCard.visibility = View.GONE
            } else {
                binding.bottomCard.visibility = View.VISIBLE
            }
            // Mirrors the rule in the text watcher so that either a list change or a name change
            // can enable or disable sending. For example, a name "Team" with zero members keeps
            // sending disabled.
            binding.sendBtn.isEnabled = binding.nameInput.text.isNotBlank() && currentList.isNotEmpty()
        }

    // Dialog result handling
    override fun onCreate(savedInstanceState: Bundle?) {
        // The dialog result is observed against the fragment lifecycle and registered once here,
        // rather than per view, so it is not added again each time the view is rebuilt.
        super.onCreate(savedInstanceState)

        // Observe the result coming from the leave dialog
        observeNavigationResult<Bundle>(key = "dialog_result")?.observe(this) { result ->
            // Handle the result from the dialog here
            lifecycleScope.launch {
                // Clean back stack
                findNavController().popBackStack(R.id.navigationDialogFragment, true)

                // The dialog entry is popped inclusively first; afterwards, only a "confirm"
                // button clears the shared state and leaves. A cancel, any other value or a null
                // result keeps the form as it was.
                result?.let {
                    val button = it.getString("button")
                    if (!button.isNullOrBlank() && button == "confirm") {
                        viewModel.clearAll()
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    /**
     * Order matters here: the toolbar and back handling are set up before the observers, and the
     * adapter listener is registered before the member observer can deliver items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSurfaceStatusBar(requireActivity())

        setupToolbar()
        // Load conference template data if available
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched on the view lifecycle so that a slow template lookup is cancelled if the
            // view is destroyed before it finishes.
            loadInitialData()
        }

        // Back button callback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Only the name and the member count count as unsaved input. With only an
                    // agenda or a changed date, the screen still leaves without asking and clears
                    // the shared state.
                    if (binding.nameInput.text.isBlank() && memberAdapter.itemCount <= 0) {
                        viewModel.clearAll()
                        findNavController().popBackStack()
                        return
                    }
                    askToLeaveUnsaved()
                }
            }
        )

        // Setup member list
        binding.memberList.layoutManager = LinearLayoutManager(requireContext())
        binding.memberList.adapter = memberAdapter
        // Turns off nested scrolling for the list, so it does not coordinate its scrolling with
        // its parent.
        binding.memberList.isNestedScrollingEnabled = false

        // Setup item animator
        binding.memberList.itemAnimator = DefaultItemAnimator()

        // Register listener
        memberAdapter.differ.addListListener(adapterListener)


        // Observe current start and end date to update UI
        createConferenceViewModel.currentStartDateTime.observe(viewLifecycleOwner) { startTime ->
            if (startTime != null) {
                binding.startDateTimeInput.dateInput.setText(startTime.toLocalDate().asRelativeString())
                binding.startDateTimeInput.timeInput.setText(startTime.format(MSDateFormatters.time))

                // The end date field is set to the start date, but the end time is not. When
                // currentEndDateTime emits, its observer overwrites this field with the real end
                // date.
                binding.endDateTimeInput.dateInput.setText(startTime.toLocalDate().asRelativeString())
            }
        }

        // Observe current start and end date to update UI
        createConferenceViewModel.currentEndDateTime.observe(viewLifecycleOwner) { endTime ->
            if (endTime != null) {
                binding.endDateTimeInput.dateInput.setText(endTime.toLocalDate().asRelativeString())
                binding.endDateTimeInput.timeInput.setText(endTime.format(MSDateFormatters.time))
            }
        }

        // Observe member list changes
        viewModel.memberContactList.observe(viewLifecycleOwner) { members ->
            memberAdapter.setItems(members)
            // Asks for a new layout pass so the list is measured again after its items change.
            binding.memberList.requestLayout()
        }


        // Enable send button only when name is not blank and adapter item != 0
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The adapter's itemCount reflects the differ's last committed list, which can
                // briefly lag behind a new value in memberContactList.
                binding.sendBtn.isEnabled = s.toString().isNotBlank() && memberAdapter.itemCount > 0
            }
            override fun afterTextChanged(s: Editable?) {
                // No-op
            }
        })

        // The pickers only write to the view model; the inputs change through the date observers,
        // not here.
        binding.startDateTimeInput.dateInput.setOnClickListener {
            DatePickerFragment { date ->
                createConferenceViewModel.setStartDate(date)
            }.show(childFragmentManager, "datePicker")
        }

        binding.startDateTimeInput.timeInput.setOnClickListener {
            TimePickerFragment { time ->
                createConferenceViewModel.setStartTime(time)
            }.show(childFragmentManager, "timePicker")
        }

        binding.endDateTimeInput.dateInput.setOnClickListener {
            // Uses the same "datePicker" tag as the start date picker. The two are told apart only
            // by the callback each one carries.
            DatePickerFragment { date ->
                createConferenceViewModel.setEndDate(date)
            }.show(childFragmentManager, "datePicker")
        }

        binding.endDateTimeInput.timeInput.setOnClickListener {
            TimePickerFragment { time ->
                createConferenceViewModel.setEndTime(time)
            }.show(childFragmentManager, "timePicker")
        }

        binding.addParticipantsBtn.setOnClickListener {
            // Navigate to the participant selection screen
            hideSoftKeyboard()
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_ADD_PARTICIPANTS_CLICK)
            findNavController().navigateSafe(R.id.action_createConferenceFragment_to_selectContactsFragment)
        }

        binding.sendBtn.setOnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(
                LogEvent.CONFERENCE_SEND_SMS_CLICK,
                token = EventToken.CONFERENCE_CALL_SMS_INVITE_CLICK
            )
            sendInvitation()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // itself.
        _binding = FragmentPhoneConferenceCreateBinding.inflate(inflater, container, false)
        return binding.root

    }

    private fun setupToolbar() {
        // Toolbar back goes through the dispatcher, so it reaches the same callback as the system
        // back gesture, including the unsaved-input check.
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack(clickListener = {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            })
            .title(getString(R.string.conference_create_title))
            .colorSchemeSurface()
    }

    /**
     * Load initial conference data - either from template or set defaults
     */
    private suspend fun loadInitialData() {
        // Ensure activeUUID is set
        if (viewModel.activeConferenceUUID.value.isNullOrEmpty()) {
            // A UUID is generated only when none is set, so when the view is rebuilt after contact
            // selection the existing conference UUID is kept for sendInvitation.
            val newUUID = UUID.randomUUID().toString()
            viewModel.setActiveConferenceUUID(newUUID)
        }
        // Load template if provided
        val templateUUID = viewModel.templateConferenceUUID.value ?: ""
        val memberUUIDs = arguments?.getStringArray("member_uuids")?.toList() ?: emptyList()
        val groupName = arguments?.getString("group_name") ?: ""

        // Precedence is template UUID, then group-member arguments, then defaults. If both a
        // template UUID and member_uuids are present, only the template is loaded and the
        // arguments are ignored.
        if (templateUUID.isNotEmpty()) {
            loadConferenceTemplate(templateUUID)
        } else if (memberUUIDs.isNotEmpty()) {
            loadTemplateFromGroupMembers(memberUUIDs, groupName)
            setDefaultDateTime()
        } else {
            // Set default values
            setDefaultDateTime()
        }

        // Hide bottom card if empty
        if (memberAdapter.itemCount == 0) {
            // Sets the initial card state from the adapter count at this moment; later changes are
            // handled by adapterListener.
            binding.bottomCard.visibility = View.GONE
        } else {
            binding.bottomCard.visibility = View.VISIBLE
        }
    }

    /**
     * Show the current start and end date/time of the view model in the inputs
     */
    private fun setDefaultDateTime() {
        // A null current value leaves the matching inputs untouched instead of blanking them.
        createConferenceViewModel.currentStartDateTime.value?.let { defaultDateTime ->
            binding.startDateTimeInput.dateInput.setText(defaultDateTime.toLocalDate().asRelativeString())
            binding.startDateTimeInput.timeInput.setText(defaultDateTime.format(MSDateFormatters.time))
        }
        createConferenceViewModel.currentEndDateTime.value?.let { defaultEndDateTime ->
            binding.endDateTimeInput.dateInput.setText(defaultEndDateTime.toLocalDate().asRelativeString())
            binding.endDateTimeInput.timeInput.setText(defaultEndDateTime.format(MSDateFormatters.time))
        }
    }

    /**
     * Load existing conference data to prefill the form from template UUID
     */
    private suspend fun loadConferenceTemplate(templateUUID: String) {
        // The shared members are cleared before the template is read. If the lookup returns null,
        // the form stays empty and the list stays cleared.
        viewModel.clearAll()
        templateConference = createConferenceViewModel.getConferenceTemplate(templateUUID)
        templateConference?.let { conference ->
            // Pre-fill name and agenda
            binding.nameInput.setText(conference.getName(), TextView.BufferType.EDITABLE)
            binding.agendaInput.setText(conference.getAgenda(), TextView.BufferType.EDITABLE)

            // Show the current date/time
            setDefaultDateTime()

            val memberContacts = conference.participants
                .map { it.memberContact }
                .toMutableList()

            // The participants reach the adapter indirectly, through the memberContactList
            // observer.
            viewModel.addMembersToList(memberContacts)
        }
    }

    /**
     * Pre-fill name and participants with group members
     */
    private suspend fun loadTemplateFromGroupMembers(memberUUIDs: List<String>, groupName: String) {
        viewModel.clearAll()
        // The group name is written even when no members are found for the UUIDs, so an unknown
        // group still prefills the name.
        val groupMembers = createConferenceViewModel.getGroupMembers(memberUUIDs)
        if (groupMembers.isNotEmpty()) {
            val memberContacts = groupMembers.map { it.memberContact }.toMutableList()
            viewModel.addMembersToList(memberContacts)
        }
        binding.nameInput.setText(groupName, TextView.BufferType.EDITABLE)
    }

    /**
     * Send conference invitation via SMS with UUID and date/time
     */
    private fun sendInvitation() {
        val name = binding.nameInput.text.toString()
        val agenda = binding.agendaInput.text.toString()
        val members = viewModel.memberContactList.value ?: emptyList()
        // A null or empty active UUID falls back to a fresh random one, so createConference always
        // receives an ID.
        val conferenceUUID = viewModel.activeConferenceUUID.value?.takeIf { it.isNotEmpty() }
            ?: UUID.randomUUID().toString()

        // Each selected contact is wrapped as a conference-type member, with the conference UUID
        // used as its group UUID.
        val groupMembers: List<GroupMemberContact> =
            members.map { GroupMemberContact(groupUUID = conferenceUUID, memberContact = it, type = MemberType.CONFERENCE) }

        val startTime = createConferenceViewModel.currentStartDateTime.value
        val endTime = createConferenceViewModel.currentEndDateTime.value

        // Start time must not be after end time
        if (startTime?.isAfter(endTime) == true) {
            showMSSnackBar(
                message = getString(R.string.error_starttime_after_endtime),
                isError = true
            )
            return
        }
        // Rejected when isPassed reports the start as passed. The snackbar is shown and nothing is
        // created.
        if (startTime?.isPassed() == true) {
            showMSSnackBar(
                message = getString(R.string.error_starttime_already_passed),
                isError = true
            )
            return
        }



        // Create conference with all members and send the SMS invitation
        lifecycleScope.launch {
            // A null result means creation failed: the generic error is shown and the form stays
            // filled for a retry.
            val conferenceWithParticipants = createConferenceViewModel.createConference(
                conferenceUUID,
                name,
                agenda,
                groupMembers
            )

            if (conferenceWithParticipants != null) {
                // The SMS is composed only after the conference has been created, so the
                // invitation is built from the saved participants.
                ConferenceSmsComposer.sendInvitation(requireContext(), conferenceWithParticipants)
                viewModel.clearMemberList()
                // popUpTo with inclusive true removes this form from the back stack, so back from
                // the start screen does not return to the filled form.
                findNavController().navigate(
                    R.id.conferenceStartFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.createConferenceFragment, true)
                        .setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.slide_out_left)
                        .setPopEnterAnim(android.R.anim.slide_in_left)
                        .setPopExitAnim(android.R.anim.slide_out_right)
                        .build()
                )
            } else {
                showMSSnackBar(
                    message = getString(R.string.conference_create_error_generic),
                    isError = true
                )
            }
        }
    }


    // Dialogs
    private fun askToLeaveUnsaved() {
        // Show the dialog
        val dialogData = NavigationDialogFragment.dialogBundle(
            header = getString(R.string.abandon_group_dialog_header),
            body = getString(R.string.abandon_conference_dialog_text),
            confirmText = getString(R.string.common_dialog_finish),
            cancelText = getString(R.string.common_dialog_back)
        )

        // The dialog's answer comes back under "dialog_result" and is handled by the observer
        // registered in onCreate.
        findNavController().navigate(
            R.id.navigationDialogFragment,
            dialogData
        )
    }

    /**
     * Clean memory
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clear bundle arguments
        arguments?.clear()
        // The listener is removed before the binding is released because it reads the binding, and
        // the adapter outlives the view.
        memberAdapter.differ.removeListListener(adapterListener)
        _binding = null
    }

    companion object{
        /**
         * member_uuids: List<String>
         * group_name: String
         */
        fun memberBundle(memberUUIDs: List<String>, groupName: String) : Bundle{
            // The keys must match those read in loadInitialData; a non-empty list routes the form
            // into loadTemplateFromGroupMembers.
            val bundle = Bundle().apply {
                putStringArray("member_uuids", memberUUIDs.toTypedArray())
                putString("group_name", groupName)
            }
            return bundle
        }

    }
}
