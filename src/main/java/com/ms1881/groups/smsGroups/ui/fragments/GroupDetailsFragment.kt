/*
 * Shows one SMS group's members as a selectable list headed by a select-all row, and lets the user
 * start a conference, SMS, email or share for the selected members. The group comes from a view
 * model scoped to the group navigation graph, and onViewCreated observes its activeSmsGroup to
 * fill memberAdapter and the header texts. Each action button logs an analytics event, then reads
 * memberAdapter.getSelectedItems() and shows a snackbar instead of acting when nothing usable is
 * selected. The view binding exists only between onCreateView and onDestroyView.
 */
package com.ms1881.groups.smsGroups.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.FragmentGroupDetailsBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.ui.lists.ClickBehavior
import com.ms1881.groups.common.ui.lists.ExpandableMemberContactAdapter
import com.ms1881.groups.conferences.ui.fragments.conferenceStart.ConferenceStartFragment
import com.ms1881.groups.smsGroups.data.domain.SmsGroupsViewModel
import com.ms1881.groups.smsGroups.ui.lists.SelectAllAdapter
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.communication.EmailUtils
import com.ms1881.utils.communication.GroupShareEmailFactory
import com.ms1881.utils.communication.PhoneUtils
import kotlinx.coroutines.launch

class GroupDetailsFragment: Fragment() {

    private var _binding: FragmentGroupDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    private val onChipClicked: () -> Unit = {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_EDIT_CLICK)
        findNavController().navigateSafe(R.id.action_groupDetailsFragment_to_newGroupFragment)
    }

    /**
     * The select-all row reports its new checked state here, and the member adapter applies it to
     * every member row.
     */
    private val onAllSelected: (Boolean) -> Unit = {
        "frag onallSelected ${it}"
        memberAdapter.toggleSelectAll(it)
    }

    private val onDetailsRequested: (MemberContact) -> Unit = { memberContact ->
        lifecycleScope.launch {
            // Looks the member up in the local contacts and falls back to -1 when the lookup or
            // its msEntry is null, so -1 is the "no match" sentinel checked below.
            val msEntryId = viewModel.getContactInfoForGroupMember(memberContact)?.msEntry?.id ?: -1
            if (msEntryId != -1L) {
                try {
                    findNavController().navigate(
                        R.id.detailsFragment,
                        DetailsFragment.bundle(msEntryId),
                        NavOptions.Builder()
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(android.R.anim.slide_in_left)
                            .setPopExitAnim(android.R.anim.slide_out_right)
                            .build(),
                    )
                }
                catch (e: Exception) {
                }
            }

            else {
                // Reached only when the member has no matching local contact entry.
                requireActivity().showMSSnackBar("Ingen treff i lokal kontaktliste")
            }
        }

    }

    /**
     * Passing onDetailsRequested means tapping a member opens its details, while SELECTABLE lets
     * rows be picked for the group actions.
     */
    private val memberAdapter: ExpandableMemberContactAdapter by lazy {
        ExpandableMemberContactAdapter(ClickBehavior.SELECTABLE, onDetailsRequested)
    }
    private val selectAdapter: SelectAllAdapter by lazy { SelectAllAdapter(onAllSelected) }
    /**
     * Header row first, then members. This adapter is built when the fragment is constructed,
     * which forces both lazy adapters at that moment, so the callback properties declared above
     * must already be initialized.
     */
    private val adapter = ConcatAdapter(selectAdapter, memberAdapter)

    /**
     * Scoped to group_navigation, so every fragment in that graph shares this instance and its
     * activeSmsGroup.
     */
    private val viewModel: SmsGroupsViewModel by navGraphViewModels(R.id.group_navigation)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupDetailsBinding.inflate(inflater, container, false)
        binding.apply {
            createConferenceButton.setOnClickListener { createPhoneConference() }
            groupMessageButton.setOnClickListener { sendGroupMessage() }
            groupShareButton.setOnClickListener { shareGroup() }
            // Hides the email button when no loaded member has a non-empty email, or when no group
            // is loaded yet. This is decided once per view from the current value and is not
            // re-checked when the observer below receives a new group.
            if (viewModel.activeSmsGroup.value?.members?.filter { it.memberContact.email.isNotEmpty() }.isNullOrEmpty()) {
                groupEmailButton.visibility = View.GONE
            } else
                groupEmailButton.setOnClickListener { sendGroupEmail() }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setSurfaceStatusBar()
        setupToolbar()
        binding.apply {
            memberListRecycler.layoutManager = LinearLayoutManager(requireContext())
            memberListRecycler.isNestedScrollingEnabled = false
            memberListRecycler.adapter = adapter
            memberListRecycler.itemAnimator = DefaultItemAnimator()
        }
        // Bound to viewLifecycleOwner, so the observer stops before onDestroyView clears the
        // binding it uses.
        viewModel.activeSmsGroup.observe(viewLifecycleOwner) { smsGroup ->
            binding.apply {
                recyclerHeader.headerName.text = getString(R.string.group_detail_members)
                // A null group or name shows the generic name label instead.
                groupName.text = smsGroup?.smsGroup?.name ?: getString(R.string.group_name_label)
                groupCount.text = buildCountString()

                // With a null group the adapter keeps whatever items it already had.
                smsGroup?.let {
                    memberAdapter.setItems(smsGroup.members.map { it.memberContact })
                }
            }
        }
    }

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack()
            .colorSchemeSurface()
            .enableChip(getString(R.string.group_edit_chip), onChipClicked)
    }

    private fun buildCountString(): CharSequence {
        // Counts all members, not only the selected ones: three members give "3 Medlemmer", and no
        // loaded group gives "0 Medlemmer".
        val count = viewModel.activeSmsGroup.value?.members?.size ?: 0
        return "$count Medlemmer"
    }

    private fun createPhoneConference() {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_CREATE_CONFERENCE_CLICK)
        // Falls back to an empty name, so a conference can still start without a loaded group
        // name.
        val groupName = viewModel.activeSmsGroup.value?.smsGroup?.name ?: ""

        // Only the selected members' uuids are passed on to the conference start screen.
        val memberIds = memberAdapter.getSelectedItems().map { it.uuid }

        if (memberIds.isNotEmpty()) {
            findNavController().navigateSafe(
                R.id.action_groupDetailsFragment_to_conference_navigation,
                ConferenceStartFragment.memberBundle(memberIds, groupName)
            )
        } else {
            showMSSnackBar(getString(R.string.group_error_no_members_for_conference))
        }
    }

    private fun sendGroupMessage() {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_MESSAGE_CLICK)
        // Uses the selected members' numbers, and the SMS is composed with an empty body.
        val contentToShare = memberAdapter.getSelectedItems().map { it.number }

        if (contentToShare.isNotEmpty()) {
            PhoneUtils.composeSmsToGroup(requireContext(), contentToShare, "")
        }
        else {
            showMSSnackBar(getString(R.string.group_error_no_members_to_message))
        }
    }

    private fun sendGroupEmail() {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_EMAIL_CLICK)
        // Uses the email field of each selected member.
        val contentToShare = memberAdapter.getSelectedItems().map { it.email }

        if (contentToShare.isNotEmpty()) {
            EmailUtils.sendEmails(requireContext(), contentToShare)
        } else{
            showMSSnackBar(getString(R.string.group_error_no_emails))
        }
    }

    private fun shareGroup() {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_SHARE_CLICK)
        val groupName = viewModel.activeSmsGroup.value?.smsGroup?.name

        val contentToShare = memberAdapter.getSelectedItems()
        val factory = GroupShareEmailFactory(requireContext())

        // Needs both a non-blank group name and at least one selected member. If either is
        // missing, the same snackbar is shown.
        if (!groupName.isNullOrBlank() && contentToShare.isNotEmpty()) {
            factory.shareGroupByEmail(contentToShare, groupName)
        }
        else {
            showMSSnackBar(getString(R.string.group_error_no_members_to_share))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view so the binding getter can no longer reach it.
        _binding = null
    }

    companion object
}
