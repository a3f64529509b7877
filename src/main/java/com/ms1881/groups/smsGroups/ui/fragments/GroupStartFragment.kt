/*
 * Shows the user's SMS groups, or an empty-state screen when there are none, and sends the user on
 * to create a new group or open an existing one. A coroutine started at construction syncs the
 * groups once the fragment reaches STARTED, and turns each kind of failure into a reauthentication
 * prompt or an error dialog. The view model is scoped to the group navigation graph, so the active
 * group set or cleared here is what the next destination sees. Each emission of the group list
 * switches between the empty layout and the recycler and refills the adapter.
 */
@file:OptIn(KoinInternalApi::class)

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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.databinding.FragmentGroupStartBinding
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.groups.smsGroups.data.domain.GroupsVMFactory
import com.ms1881.groups.smsGroups.data.domain.SmsGroupsViewModel
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.ui.lists.GroupListAdapter
import com.ms1881.main.MainActivity
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.annotation.KoinInternalApi

class GroupStartFragment : Fragment() {

    private var _binding: FragmentGroupStartBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = _binding!!

    private val tokenLocalSource: TokenLocalSource by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Built on first use, which is the first read of viewModel; both repositories come from the
     * fragment's Koin scope.
     */
    internal val factory: GroupsVMFactory by lazy {
        val repository = getKoinScope().get<SmsGroupRepository>()
        val numberRepo = getKoinScope().get<NumberRepo>()
        GroupsVMFactory(this, repository, numberRepo)
    }

    // Shared with the other fragments of the group navigation graph
    val viewModel: SmsGroupsViewModel by navGraphViewModels(R.id.group_navigation) { factory }

    /**
     * Launched on the fragment's own lifecycle, not the view's, so the sync runs once per fragment
     * instance rather than on each view recreation. launchWhenStarted waits for STARTED, so
     * requireActivity and findNavController are usable in the handlers.
     */
    init {
        lifecycleScope.launchWhenStarted {
            try {
                viewModel.syncGroups()
            } catch (e: UnauthorizedException) {
                // The stored token is dropped before the reauthentication dialog opens. Popping up
                // to that same destination, inclusive, replaces an open instance instead of
                // stacking a second one.
                tokenLocalSource.removeToken()
                findNavController().navigate(
                    R.id.reauthenticationDialogFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.reauthenticationDialogFragment, true)
                        .build()
                )
            } catch (e: ServerErrorException) {
                (requireActivity() as MainActivity).showErrorDialog(
                    message = getString(R.string.error_group_network),
                    closeApp = false
                )
            } catch (e: CommException) {
                (requireActivity() as MainActivity).showErrorDialog(
                    message = getString(R.string.error_group_network),
                    closeApp = false
                )
            } catch (e: UnknownHostException) {
                (requireActivity() as MainActivity).showErrorDialog(
                    message = getString(R.string.error_group_network),
                    closeApp = false
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancellation from the lifecycle does not fall into the generic
                // Exception branch and show an unknown-error dialog.
                throw e
            } catch (e: Exception) {
                (requireActivity() as MainActivity).showErrorDialog(
                    message = getString(R.string.error_unknown_message),
                    closeApp = false
                )
            }
        }
    }

    /**
     * Passed to the adapter and called with the tapped group.
     */
    private val onItemSelected: (SmsGroupWithMembers) -> Unit = { handleGroupSelection(it) }

    /**
     * Held by the fragment, so the same adapter instance is reattached when the view is recreated.
     */
    private val adapter: GroupListAdapter by lazy {
        GroupListAdapter(onItemSelected)
    }

    /**
     * Wired to the toolbar chip, so it does the same as the empty-state create button.
     */
    private val onChipClicked: () -> Unit = { buttonClicked() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupStartBinding.inflate(inflater, container, false)
        binding.noGroupsLayout.groupStartCreateBtn.setOnClickListener {
            buttonClicked()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setPrimarySurfaceStatusBar()
        setupToolbar()

        binding.groupListRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.groupListRecycler.adapter = adapter
        binding.groupListRecycler.itemAnimator = DefaultItemAnimator()

        // Bound to viewLifecycleOwner so the observer stops with the view. For an empty list the
        // start screen shows, and the adapter still gets the empty list, so stale rows are
        // cleared.
        viewModel.groups.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                showStartScreen()
            } else {
                hideStartScreen()
            }
            adapter.setItems(it)
        }
    }

    private fun showStartScreen() {
        binding.noGroupsLayout.noGroupsView.visibility = View.VISIBLE
        binding.groupListRecycler.visibility = View.GONE
    }

    private fun hideStartScreen() {
        binding.noGroupsLayout.noGroupsView.visibility = View.GONE
        binding.groupListRecycler.visibility = View.VISIBLE
    }

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar)
            .title(getString(R.string.fragment_title_group_sms))
            .colorSchemePrimary()
            .enableChip(
                getString(R.string.group_start_toolbar_chip_text),
                onChipClicked
            )
    }

    /**
     * Clears the shared active group before navigating, so the new-group screen does not pick up a
     * group selected earlier.
     */
    private fun buttonClicked() {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_CREATE_NEW_CLICK)
        viewModel.clearActiveGroup()
        findNavController().navigateSafe(R.id.action_groupStartFragment_to_newGroupFragment)
    }

    /**
     * The group is stored in the graph-scoped view model before navigating, so the details screen
     * reads it from there rather than from arguments.
     */
    private fun handleGroupSelection(group: SmsGroupWithMembers) {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.GROUP_SELECT_EXCISTING)
        viewModel.setActiveGroup(group)
        findNavController().navigateSafe(R.id.action_groupStartFragment_to_groupDetailsFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself may live on. Any later binding
        // access throws.
        _binding = null
    }

    companion object
}
