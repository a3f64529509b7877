/*
 * Lets the user add contacts to the active SMS group, which lives in a view model shared across
 * the group navigation graph. One ConcatAdapter shows the current members above the candidate
 * contacts. Whenever the contacts or the active group change, contacts that are already members
 * are filtered out. Selecting a contact adds it through the view model, tapping a member removes
 * it, and ids returned from the remote search screen are added in bulk. Typing in the toolbar
 * hides the members and filters the contacts, and an empty result offers the typed text to the
 * remote search screen.
 */
package com.ms1881.groups.smsGroups.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.FragmentGroupAddContactsBinding
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.includes
import com.ms1881.groups.common.data.entities.toMemberContact
import com.ms1881.groups.common.ui.lists.ClickBehavior
import com.ms1881.groups.common.ui.lists.MemberContactAdapter
import com.ms1881.groups.common.ui.lists.NumberInfoAdapter
import com.ms1881.groups.smsGroups.data.domain.SmsGroupsViewModel
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.search.participantsearch.ui.MemberResultFragment
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showSoftKeyboard
import kotlinx.coroutines.launch

class GroupAddContactsFragment : Fragment() {

    private var _binding: FragmentGroupAddContactsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * The adapter's Boolean argument is ignored, so every callback adds the contact; the work runs
     * in a coroutine tied to the fragment lifecycle.
     */
    private val onItemSelected: (NumberInfo, Boolean) -> Unit = { numberInfo, _ ->
        lifecycleScope.launch { viewModel.addGroupMember(numberInfo.toMemberContact()) }
    }

    private val onItemDeselected: (MemberContact) -> Unit = { memberContact ->
        lifecycleScope.launch { viewModel.removeMemberFromActiveGroup(memberContact) }
    }

    /**
     * Holds the latest query so the no-hits prompt and the remote search bundle use the same text.
     */
    private var searchString = ""

    private val afterTextChanged: (String) -> Unit = { string ->
        searchString = string
        handleContactSearch(searchString)
    }

    private val viewModel: SmsGroupsViewModel by navGraphViewModels(R.id.group_navigation)

    /**
     * This block runs at construction, but launchWhenStarted waits until the fragment is STARTED.
     * Contacts are fetched only when none are loaded yet, so returning to this screen does not
     * refetch.
     */
    init {
        lifecycleScope.launchWhenStarted {
            if (viewModel.contacts.value.isNullOrEmpty()) {
                viewModel.fetchContacts()
            }
        }
    }

    /**
     * These hold the latest observed values, so either observer can compute contacts minus members
     * without waiting for the other.
     */
    private var contactList: List<NumberInfo> = ArrayList()
    private var memberList: MutableList<MemberContact> = ArrayList()

    private val contactAdapter by lazy {
        NumberInfoAdapter(onItemSelected = onItemSelected)
    }

    private val memberAdapter by lazy {
        MemberContactAdapter(ClickBehavior.SELECTABLE, onItemDeselected)
    }

    /**
     * Members come first, so they sit at the top of the single scrolling list.
     */
    private val adapter by lazy { ConcatAdapter(memberAdapter, contactAdapter) }

    /**
     * Runs after each diff result is committed to the contact list. An empty list, such as when
     * the query "xyz" matches nothing, swaps the recycler for a prompt that carries the query.
     */
    private val contactListListener = AsyncListDiffer.ListListener<NumberInfo> { _, cl ->
        if (cl.size == 0) {
            val text = "Søk etter '$searchString' i 1881"
            binding.searchInfoField.visibility = View.VISIBLE
            binding.searchInfoText.text = text
            binding.contactListRecycler.visibility = View.GONE
            binding.noHitsText.visibility = View.VISIBLE

        } else {
            binding.searchInfoText.text = ""
            binding.searchInfoField.visibility = View.GONE
            binding.noHitsText.visibility = View.GONE
            binding.contactListRecycler.visibility = View.VISIBLE
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only a downward scroll (dy > 0) dismisses the keyboard, so scrolling back up leaves
            // the search field as it is.
            if (dy > 0) {
                recyclerView.hideSoftKeyboard()
                binding.toolbar.searchInput.clearFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered in onCreate against the fragment itself rather than the view, so it
        // outlives view recreation. A null or empty id list adds nothing.
        observeNavigationResult<List<Long>>("remote_entry_ids")?.observe(this) { ids ->
            lifecycleScope.launch {
                if (ids.isNullOrEmpty()) return@launch
                viewModel.addGroupContacts(ids)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGroupAddContactsBinding.inflate(inflater, container, false)
        binding.contactRegistrationBtn.setOnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_ADD_MANUAL_CONTACT)
            findNavController().navigateSafe(R.id.action_groupAddContactsFragment_to_newContactFragment)
        }
        binding.searchInfoField.setOnClickListener {
            hideSoftKeyboard()
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_SEARCH_REMOTE_CONTACT)
            val bundle = MemberResultFragment.bundle(searchString)
            findNavController().navigateSafe(R.id.action_groupAddContactsFragment_to_participantResultFragment, bundle)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setSurfaceStatusBar()
        setupToolbar()
        binding.contactListRecycler.layoutManager = LinearLayoutManager(requireContext())
        // The listener is removed in onDestroyView, so it is not left attached to the adapter
        // after the view is gone.
        contactAdapter.differ.addListListener(contactListListener)
        binding.contactListRecycler.adapter = adapter
        binding.contactListRecycler.addOnScrollListener(scrollListener)
        binding.contactListRecycler.itemAnimator = DefaultItemAnimator()

        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            contactList = contacts
            // Only list contacts that aren't already members of the group
            contactAdapter.setItems(contactList.filter { !memberList.includes(it) })
        }

        // A null group keeps the previous memberList, but both lists are still resubmitted.
        viewModel.activeSmsGroup.observe(viewLifecycleOwner) {
            if (it != null) {
                memberList = if (it.members.isNullOrEmpty()) {
                    ArrayList()
                } else {
                    it.members.map { sgm -> sgm.memberContact } as MutableList<MemberContact>
                }
            }
            memberAdapter.differ.submitList(memberList)
            contactAdapter.differ.submitList(contactList.filter { contact -> !memberList.includes(contact) })
        }

        binding.toolbar.searchInput.requestFocus()
        showSoftKeyboard()
    }

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack()
            .enableSearchField(getString(R.string.group_search_hint), afterTextChanged)
            .colorSchemeSurface(true)
        // Starts hidden, and handleContactSearch shows it only while the query is non-blank.
        binding.toolbar.rightBtn.visibility = View.GONE
    }

    private fun handleContactSearch(s: String) {
        // Group members are only listed while no search is active
        if (s.isBlank()) {
            memberAdapter.differ.submitList(memberList)
            binding.contactListRecycler.scrollToPosition(0)
            binding.toolbar.rightBtn.visibility = View.GONE
        } else {
            memberAdapter.differ.submitList(emptyList())
            binding.toolbar.rightBtn.visibility = View.VISIBLE
        }
        // Set after the member list is switched, so the contact filtering follows the same query.
        contactAdapter.filter = s
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Passes the current active group, if any, back to setActiveGroup after the binding is
        // released.
        viewModel.activeSmsGroup.value?.let {
            viewModel.setActiveGroup(it)
        }
        contactAdapter.differ.removeListListener(contactListListener)
    }

    companion object

}
