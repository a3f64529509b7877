/*
 * Lets the user build a conference member list by picking contacts. A ConcatAdapter shows the
 * chosen members above the contacts not yet chosen, and both lists come from a ConferenceViewModel
 * scoped to the navigation graph. Tapping a contact checks its number and adds it to the view
 * model's members. Tapping a member removes it, and the member observer then re-filters the
 * contacts so that those already chosen are left out. Typing a search hides the member section and
 * filters contacts; if nothing matches, a prompt opens a remote search, whose picked ids come back
 * as the "remote_entry_ids" navigation result.
 */
package com.ms1881.groups.conferences.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.ms1881.core.entities.NumberType
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.databinding.FragmentGroupAddContactsBinding
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.includes
import com.ms1881.groups.common.data.entities.toMemberContact
import com.ms1881.groups.common.ui.lists.ClickBehavior
import com.ms1881.groups.common.ui.lists.MemberContactAdapter
import com.ms1881.groups.common.ui.lists.NumberInfoAdapter
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.search.participantsearch.ui.MemberResultFragment
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.android.showSoftKeyboard

import kotlinx.coroutines.launch

class ConferenceAddContactsFragment : Fragment() {
    companion object

    /**
     * Scoped to the conference_navigation graph, so any other destination using the same graph
     * scope sees this same member list.
     */
    val viewModel: ConferenceViewModel by navGraphViewModels<ConferenceViewModel>(
        R.id.conference_navigation
    )

    /**
     * The Boolean argument is ignored. A contact is added only if PhoneNumber finds its number
     * valid and not of SERVICE type; otherwise a snackbar is shown and the whole adapter is
     * rebound from the unchanged data.
     */
    private val onItemSelected: (NumberInfo, Boolean) -> Unit = { info, _ ->
        lifecycleScope.launch {
            val number = PhoneNumber.from(info.number)

            if (number.isValid() && number.type != NumberType.SERVICE) {
                viewModel.addMembersToList(
                    listOf(
                        info.toMemberContact()
                    )
                )
            } else {
                showMSSnackBar(
                    getString(R.string.conference_add_contact_invalid_number),
                    isError = false
                )
                adapter.notifyDataSetChanged()
            }
        }
    }

    private val onItemDeselected: (MemberContact) -> Unit = { info ->
        lifecycleScope.launch {
            viewModel.removeMemberFromList(info)
        }
    }

    /**
     * Latest toolbar text, reused by the empty-result prompt and passed as the query to the remote
     * search screen.
     */
    private var searchString: String = ""

    private val afterTextChanged: (String) -> Unit = {
        searchString = it
        handleContactSearch(searchString)
    }

    /**
     * The coroutine waits until the fragment is STARTED, so the nav-graph view model is only read
     * once the fragment is attached to its navigation host; contacts are fetched only when none
     * are loaded yet.
     */
    init {
        // Load the contacts once started, unless they are already loaded
        lifecycleScope.launchWhenStarted {
            if (viewModel.contacts.value.isNullOrEmpty()) viewModel.fetchContacts()
        }
    }

    /**
     * Last lists from the view model, kept so each observer can re-filter contacts against the
     * other's newest value.
     */
    private var contactList: List<NumberInfo> = ArrayList()
    private var memberList: List<MemberContact> = ArrayList()

    private val memberAdapter by lazy {
        MemberContactAdapter(ClickBehavior.SELECTABLE, onItemDeselected)
    }

    private val contactAdapter by lazy {
        NumberInfoAdapter(
            onItemSelected = onItemSelected
        )
    }

    /**
     * Members come first, then contacts, in one RecyclerView.
     */
    val adapter by lazy {
        ConcatAdapter(memberAdapter, contactAdapter)
    }

    /**
     * Runs after each list the contact differ commits. On an empty list the whole recycler is
     * hidden, the member section included, and the remote-search prompt is shown; for the query
     * "Ola" it reads "Søk etter 'Ola' i 1881".
     */
    private val contactListListener =
        AsyncListDiffer.ListListener<NumberInfo> { _, currentList ->
            if (currentList.size == 0) {
                val searchText = "Søk etter '$searchString' i 1881"
                binding.let {
                    it.searchInfoField.visibility = VISIBLE
                    it.searchInfoText.text = searchText
                    it.contactListRecycler.visibility = GONE

                    it.noHitsText.visibility = VISIBLE
                }
            } else {
                binding.let {
                    it.searchInfoText.text = ""
                    it.searchInfoField.visibility = GONE
                    it.noHitsText.visibility = GONE
                    it.contactListRecycler.visibility = VISIBLE
                }
            }
        }

    /**
     * Only downward scrolls (dy > 0) close the keyboard and take focus from the search field.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                recyclerView.hideSoftKeyboard()
                binding.toolbar.searchInput.clearFocus()
            }
        }
    }

    private var _binding: FragmentGroupAddContactsBinding? = null
    /**
     * Throws outside the view's lifetime, which is why the differ listener that uses it is removed
     * in onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment's own lifecycle rather than the view's, so it is registered
        // once per fragment instance; null or empty id lists are ignored.
        observeNavigationResult<List<Long>>(
            key = "remote_entry_ids"
        )?.observe(this) { result ->
            lifecycleScope.launch {
                if (result.isNullOrEmpty()) return@launch
                viewModel.addConferenceContacts(result)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _binding = FragmentGroupAddContactsBinding.inflate(inflater, container, false)

        binding.let {
            it.contactRegistrationBtn.setOnClickListener {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_ADD_MANUAL_CONTACT)

                findNavController().navigateSafe(R.id.action_conferenceAddContactsFragment_to_newConferenceContactFragment)
            }

            // Leaves this screen to search remotely for the current query.
            it.searchInfoField.setOnClickListener {
                hideSoftKeyboard()
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_SEARCH_REMOTE_CONTACT)
                val bundle = MemberResultFragment.bundle(searchString)

                findNavController().navigateSafe(
                    R.id.action_conferenceAddContactsFragment_to_participantResultFragment2,
                    bundle
                )
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setSurfaceStatusBar()
        setupToolbar()

        binding.contactListRecycler.layoutManager = LinearLayoutManager(requireContext())

        // Attached before any list is submitted from this view, so the first committed list
        // already sets the empty-state views.
        contactAdapter.differ.addListListener(contactListListener)

        binding.contactListRecycler.adapter = adapter
        binding.contactListRecycler.addOnScrollListener(scrollListener)
        binding.contactListRecycler.itemAnimator = DefaultItemAnimator()

        // Contacts that are already in memberList are filtered out before they reach the contact
        // adapter.
        viewModel.contacts.observe(viewLifecycleOwner) {
            contactList = it
            contactAdapter.setItems(contactList.filter {
                !memberList.includes(
                    it
                )
            })
        }

        // memberList is assigned before the contacts are filtered, so a newly added member leaves
        // the contact section in the same pass.
        viewModel.memberContactList.observe(viewLifecycleOwner) {
            memberAdapter.setItems(it)
            memberList = it
            contactAdapter.differ.submitList(contactList.filter { contact ->
                !memberList.includes(
                    contact
                )
            })
        }


        // The screen opens with focus and the keyboard on the search field.
        binding.toolbar.searchInput.requestFocus()
        showSoftKeyboard()
    }

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar).enableBack()
            .enableSearchField(
                getString(R.string.group_search_hint),
                afterTextChanged
            ).colorSchemeSurface(true)
        binding.toolbar.rightBtn.visibility = GONE
    }

    /**
     * A blank query, whitespace included, restores the member section and scrolls to the top. Any
     * other query empties the member section so that only matching contacts show. Either way, the
     * contacts themselves are filtered through contactAdapter.filter.
     */
    private fun handleContactSearch(string: String) {
        when {
            string.isBlank() -> {
                memberAdapter.differ.submitList(memberList)
                binding.contactListRecycler.scrollToPosition(0)
                binding.toolbar.rightBtn.visibility = GONE
            }
            else -> {
                memberAdapter.differ.submitList(listOf())
                binding.toolbar.rightBtn.visibility = VISIBLE
            }
        }

        contactAdapter.filter = string
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The lazily created adapter outlives the view, so its differ would keep calling this
        // listener, which reads the now-null binding.
        contactAdapter.differ.removeListListener(contactListListener)
    }
}
