/*
 * Opens the conference feature. It creates the ConferenceViewModel shared by conference_navigation
 * with a factory built from Koin lookups, and shows either the tabs or the empty-state view as
 * hasConferences changes. Every create action goes through createConference, which logs it and
 * clears the draft before navigating. When the fragment arrives with member UUIDs in its
 * arguments, it forwards them to the create screen once and empties its own arguments.
 * getKoinScope is a Koin internal API, hence the opt-in for the whole file.
 */
@file:OptIn(KoinInternalApi::class)

package com.ms1881.groups.conferences.ui.fragments.conferenceStart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.FragmentPhoneConferenceListBinding
import com.ms1881.groups.conferences.data.PhoneConferenceRepository
import com.ms1881.groups.conferences.data.domain.ConferenceVMFactory
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.groups.conferences.ui.fragments.CreateConferenceFragment
import com.ms1881.groups.conferences.ui.fragments.conferenceStart.tabs.CompletedConferencesFragment
import com.ms1881.groups.conferences.ui.fragments.conferenceStart.tabs.UpcomingConferencesFragment
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.view.view_pager.TabFragmentController
import com.ms1881.view.view_pager.adapter.TabFragmentAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Start of the conference_navigation graph: the upcoming and completed tabs, or a create prompt
 * while no conference is stored. Members sent from group details (memberBundle) are handed on to
 * the create screen.
 */
class ConferenceStartFragment : Fragment() {

    private var _binding: FragmentPhoneConferenceListBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, so the Koin lookups run on first use, when viewModel's factory lambda first needs it.
     */
    internal val factory: ConferenceVMFactory by lazy {
        ConferenceVMFactory(
            this,
            getKoinScope().get<PhoneConferenceRepository>(),
            getKoinScope().get<NumberRepo>()
        )
    }

    /**
     * Created here with the factory; the other fragments of the graph get the same instance
     * without one.
     */
    val viewModel: ConferenceViewModel by navGraphViewModels(R.id.conference_navigation) { factory }

    /**
     * One controller lives as long as the fragment; onViewCreated attaches it to each new view and
     * onDestroyView detaches it.
     */
    private val tabFragmentController: TabFragmentController by lazy { TabFragmentController() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhoneConferenceListBinding.inflate(inflater, container, false)
        // null means no preset members.
        binding.noConferenceView.createBtn.setOnClickListener { createConference(null) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setPrimarySurfaceStatusBar()
        ToolbarHelper(requireContext(), binding.toolbar)
            .title(getString(R.string.menu_conferences))
            .colorSchemePrimary()
            .enableChip(getString(R.string.conference_start_toolbar_chip_text)) {
                createConference(null)
            }

        // Tied to viewLifecycleOwner, so the observer goes away with the view before _binding is
        // cleared; exactly one of the empty view and the tabs is visible.
        viewModel.hasConferences.observe(viewLifecycleOwner) { hasConferences ->
            binding.noConferenceView.root.visibility = if (hasConferences) View.GONE else View.VISIBLE
            binding.phoneConferenceTabs.root.visibility = if (hasConferences) View.VISIBLE else View.GONE
        }

        // A new adapter for each view, attached to the pager and tab layout of the current
        // binding.
        tabFragmentController.onViewCreated(
            binding.phoneConferenceTabs.viewPager,
            binding.phoneConferenceTabs.tabLayout,
            TabFragmentAdapter(this)
        )
        // Upcoming is added first, so it is the first tab.
        tabFragmentController.addTab(UpcomingConferencesFragment::class.java, null, getString(R.string.conference_tab_upcoming))
        tabFragmentController.addTab(CompletedConferencesFragment::class.java, null, getString(R.string.conference_tab_completed))

        // Members from group details are handed on once; the arguments are then dropped so
        // returning here does not open the create screen again.
        if (arguments?.getStringArray(KEY_MEMBER_UUIDS) != null) {
            // Copied before clearing, because clear empties the very Bundle the arguments point
            // to. Example: arguments with member UUIDs and a group name leave the copy holding
            // both and the arguments empty; on return, getStringArray gives null, so the create
            // screen is not opened again.
            val memberArgs = Bundle(requireArguments())
            requireArguments().clear()
            createConference(memberArgs)
        }
    }

    /**
     * A new conference starts from a clean draft: a fresh UUID, no template and no members.
     */
    private fun createConference(args: Bundle?) {
        // Logged on every path alike: the empty-state button, the toolbar chip and preset members.
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.CONFERENCE_CREATE_NEW_CLICK)
        // Cleared before navigating, so the create screen does not start from a previous draft.
        viewModel.clearAll()
        findNavController().navigate(R.id.createConferenceFragment, args)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabFragmentController.onViewDestroyed()
        _binding = null
    }

    companion object {
        /**
         * Must match the key CreateConferenceFragment.memberBundle writes, since the check in
         * onViewCreated reads it back from a bundle that method built.
         */
        private const val KEY_MEMBER_UUIDS = "member_uuids"

        /**
         * The same arguments CreateConferenceFragment reads.
         */
        fun memberBundle(memberUUIDs: List<String>, groupName: String): Bundle =
            CreateConferenceFragment.memberBundle(memberUUIDs, groupName)
    }
}
