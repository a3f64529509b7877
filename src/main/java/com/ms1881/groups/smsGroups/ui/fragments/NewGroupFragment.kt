package com.ms1881.groups.smsGroups.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.FragmentNewGroupBinding
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.MemberType
import com.ms1881.groups.common.ui.lists.ClickBehavior
import com.ms1881.groups.common.ui.lists.MemberContactAdapter
import com.ms1881.groups.smsGroups.data.domain.SmsGroupsViewModel
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.domain.entities.groupId
import com.ms1881.groups.smsGroups.data.domain.entities.uuid
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.dialogs.NavigationDialogFragment
import kotlinx.coroutines.launch

class NewGroupFragment : Fragment() {
    private var _binding: FragmentNewGroupBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!

    private val adapterListener: AsyncListDiffer.ListListener<MemberContact> =
        AsyncListDiffer.ListListener { _, modifiedList ->
            when(modifiedList.size) {
                0 -> binding.recyclerLayout.visibility = View.GONE
                else -> binding.recyclerLayout.visibility = View.VISIBLE
            }
            // Save is enabled only when the name is non-blank and at least one member is listed;
            // this runs after each diff is applied.
            binding.groupSaveBtn.isEnabled = !binding.groupNameInput.text.isBlank() && modifiedList.size > 0
        }
    /**
     * Members are removed through the view model; the list updates when the active group is
     * observed again.
     */
    private val onItemSelected: (MemberContact) -> Unit = {
        lifecycleScope.launch {
            viewModel.deleteGroupMember(it)
        }
    }
    private val adapter: MemberContactAdapter by lazy {
        MemberContactAdapter(ClickBehavior.DELETABLE, onItemSelected)
    }
    /**
     * Scoped to the group_navigation graph, so the contact picker and this screen share one active
     * group.
     */
    private val viewModel: SmsGroupsViewModel by navGraphViewModels(R.id.group_navigation)
    private var initialSmsGroup: SmsGroupWithMembers? = null

    init {
        // Remember the stored version of an existing group, otherwise load contacts for a new one
        lifecycleScope.launchWhenStarted {
            val activeGroup = viewModel.activeSmsGroup.value
            if (activeGroup != null && !activeGroup.members.isNullOrEmpty())
                initialSmsGroup = viewModel.getGroup(activeGroup.groupId)
            else viewModel.fetchContacts()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Request codes 1 and 2 match those passed in askToDelete and askToLeaveUnsaved.
        observeNavigationResult<Bundle>("dialog_result")?.observe(this) { result ->
            lifecycleScope.launch {
                // The dialog is popped before acting, so later navigation starts from this
                // fragment.
                findNavController().popBackStack(R.id.navigationDialogFragment, true)
                if (result == null) return@launch
                val button = result.getString("button")
                when (result.getInt("request_code")) {
                    1 -> {
                        if (!button.isNullOrBlank() && button == "confirm") {
                            RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_DELETE_CLICK)
                            deleteGroup()
                        }
                    }
                    2 -> {
                        if (!button.isNullOrBlank() && button == "confirm") {
                            viewModel.clearActiveGroup()
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentNewGroupBinding.inflate(inflater, container, false)
        binding.selectContactsBtn.setOnClickListener {
            hideSoftKeyboard()
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_ADD_PARTICIPANTS_CLICK)
            // Stores the typed name and current members before leaving, so they are still there on
            // return.
            viewModel.setActiveGroup(getGroup())
            findNavController().navigateSafe(R.id.action_newGroupFragment_to_groupAddContactsFragment)
        }
        binding.groupSaveBtn.setOnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_SAVE_CLICK)
            saveButtonClicked()
        }
        binding.groupNameInput.doAfterTextChanged {
            // Keeps the same save rule when the name changes, using the adapter's current item
            // count.
            binding.groupSaveBtn.isEnabled = !it.isNullOrEmpty() && adapter.itemCount > 0
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setSurfaceStatusBar()
        setupToolBar()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object: OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when {
                        // Confirmation is asked only when members exist and the group differs from
                        // the stored copy; otherwise back simply pops.
                        viewModel.activeSmsGroup.value?.members?.isNotEmpty() == true &&
                                viewModel.activeSmsGroup.value != initialSmsGroup -> askToLeaveUnsaved()
                        else -> findNavController().popBackStack()
                    }
                }
            }
        )
        binding.memberListRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.memberListRecycler.adapter = adapter
        binding.memberListRecycler.isNestedScrollingEnabled = false
        binding.memberListRecycler.itemAnimator = DefaultItemAnimator()
        // Added per view and removed in onDestroyView, so the listener never touches a cleared
        // binding.
        adapter.differ.addListListener(adapterListener)
        viewModel.activeSmsGroup.observe(viewLifecycleOwner) { smsGroup ->
            if (smsGroup != null) {
                binding.recyclerLayout.visibility = View.VISIBLE
                binding.groupNameInput.setText(smsGroup.smsGroup.name)
                adapter.differ.submitList(smsGroup.members.map { it.memberContact })
            } else binding.recyclerLayout.visibility = View.GONE
        }
    }

    private fun setupToolBar() {
        val toolbarHelper =
            ToolbarHelper(requireContext(), binding.toolbar)
                .title(getString(R.string.group_create_header))
                .enableBack()
                .colorSchemeSurface()
        // The delete chip appears only when the active group is already in the groups list, so a
        // group that is not in that list cannot be deleted here.
        if (viewModel.activeSmsGroup.value != null &&
            viewModel.groups.value?.isNotEmpty() == true &&
            viewModel.groups.value!!.contains(viewModel.activeSmsGroup.value!!)
        ) toolbarHelper
            .hideTitle()
            .enableChip(getString(R.string.group_delete_btn)) { askToDelete() }

    }

    private fun askToDelete() {
        findNavController().navigate(
            R.id.navigationDialogFragment,
            NavigationDialogFragment.dialogBundle(
                getString(R.string.delete_group_dialog_header),
                getString(R.string.delete_group_dialog_text),
                getString(R.string.common_dialog_delete),
                getString(R.string.common_dialog_cancel),
                1
            )
        )
    }

    private fun askToLeaveUnsaved() {
        findNavController().navigate(
            R.id.navigationDialogFragment,
            NavigationDialogFragment.dialogBundle(
                getString(R.string.abandon_group_dialog_header),
                getString(R.string.abandon_group_dialog_text),
                getString(R.string.common_dialog_finish),
                getString(R.string.common_dialog_back),
                2
            )
        )

    }

    private fun deleteGroup() {
        // Read before clearing, because the delete still needs the group.
        val group = viewModel.activeSmsGroup.value
        viewModel.clearActiveGroup()
        lifecycleScope.launch {
            group?.let { viewModel.deleteGroup(it) }
            requireActivity().showMSSnackBar("Gruppen ble slettet")
            findNavController().navigateSafe(R.id.action_newGroupFragment_to_groupStartFragment)
        }
    }

    private fun saveButtonClicked() {
        val group = getGroup()
        hideSoftKeyboard()
        lifecycleScope.launch {
            val groupId = viewModel.saveGroup(group)
            // The group is re-set with the id that saveGroup returns, so the details screen sees
            // the saved group.
            viewModel.setActiveGroup(
                group.copy(smsGroup = group.smsGroup.copy(smsGroupId = groupId))
            )
            findNavController().navigateSafe(R.id.action_newGroupFragment_to_groupDetailsFragment)
        }
    }

    private fun getGroup(): SmsGroupWithMembers {
        // When a group is active, its name and members are written into that same object rather
        // than into a copy.
        val group = viewModel.activeSmsGroup.value ?: SmsGroupWithMembers(SmsGroup(), listOf())
        group.smsGroup.name = binding.groupNameInput.text.toString()
        // Members are rebuilt from the displayed list, each tagged with the group's uuid and
        // MemberType.GROUP. An empty list gives no members.
        group.members = adapter.differ.currentList.map { contact ->
            GroupMemberContact(
                groupUUID = group.uuid,
                memberContact = contact,
                type = MemberType.GROUP
            )
        }

        return group
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.differ.removeListListener(adapterListener)
        _binding = null
    }

    companion object
}
