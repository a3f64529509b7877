/*
 * Shows participant search results in two tabs, persons and companies, and posts the ids of the
 * chosen entries as a navigation result. The search runs once the fragment reaches CREATED, using
 * the query from its arguments. On failure it either sends the user to reauthentication or leaves
 * the screen with a snackbar. In the view, the view model's default category selects the tab, its
 * hit count can open a no-hits dialog, and its selected entries become the posted ids. A result
 * under "dialog_result" closes that dialog, and a "cancel" button also leaves this screen.
 */
package com.ms1881.search.participantsearch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.ms1881.R
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.databinding.FragmentSearchResultBinding
import com.ms1881.search.participantsearch.ParticipantSearchVMFactory
import com.ms1881.search.participantsearch.ParticipantSearchViewModel
import com.ms1881.search.participantsearch.ui.tabs.TabFragmentParticipantResultCompany
import com.ms1881.search.participantsearch.ui.tabs.TabFragmentParticipantResultPersons
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setNavigationResult
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.dialogs.NavigationDialogFragment
import com.ms1881.view.view_pager.TabFragmentController
import com.ms1881.view.view_pager.adapter.TabFragmentAdapter
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class MemberResultFragment : Fragment() {
    private var _binding: FragmentSearchResultBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    private val tokenLocalSource: TokenLocalSource by inject()
    /**
     * Built on first access to viewModel, so the arguments must already be set by then. A missing
     * query falls back to an empty string, and the three remaining constructor values come from
     * Koin.
     */
    internal val factory by lazy {
        val query = arguments?.getString(KEY_SEARCH_QUERY) ?: ""
        ParticipantSearchVMFactory(
            this,
            query,
            get(),
            get(),
            get()
        )
    }
    val viewModel: ParticipantSearchViewModel by viewModels { factory }

    // Remote ids of the selected entries; they are converted to local ids before being passed back.
    var selectedIds: List<String> = listOf()

    private val tabFragmentController: TabFragmentController by lazy { TabFragmentController() }

    init {
        // launchWhenCreated waits for the CREATED state, so the search starts after onCreate. The
        // catch order matters: the specific exceptions come first, and CancellationException is
        // caught before Exception so a cancelled search shows no error.
        lifecycleScope.launchWhenCreated {
            try {
                viewModel.performSearch()
            } catch (e: UnauthorizedException) {
                // The stored token is cleared before navigating. The inclusive popUpTo removes any
                // reauthentication dialog already on the back stack, so only one is shown.
                tokenLocalSource.removeToken()
                findNavController().navigate(
                    R.id.reauthenticationDialogFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.reauthenticationDialogFragment, true)
                        .build()
                )
            } catch (e: CommException) {
                // This screen is popped, and the snackbar goes to the activity because the
                // fragment is leaving.
                findNavController().popBackStack()
                requireActivity().showMSSnackBar(getString(R.string.error_network))
            } catch (e: UnknownHostException) {
                findNavController().popBackStack()
                requireActivity().showMSSnackBar(getString(R.string.error_network))
            } catch (e: ServerErrorException) {
                findNavController().popBackStack()
                // The exception's own message is shown when it has one; otherwise the generic
                // server error string is used.
                requireActivity().showMSSnackBar(
                    e.message ?: getString(R.string.error_server)
                )
            } catch (e: InvalidResponseException) {
                findNavController().popBackStack()
                requireActivity().showMSSnackBar(
                    e.message ?: getString(R.string.error_server)
                )
            } catch (e: CancellationException) {
                // A cancelled search ends silently
            } catch (e: Exception) {
                findNavController().popBackStack()
                requireActivity().showMSSnackBar(getString(R.string.error_unknown_message))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle rather than the view's. If
        // observeNavigationResult returns null, no observer is registered.
        observeNavigationResult<Bundle>("dialog_result")?.observe(this) { bundle ->
            lifecycleScope.launch {
                // The dialog is always popped first, even for a null bundle. An exact "cancel"
                // value then pops this screen as well.
                findNavController().popBackStack(R.id.navigationDialogFragment, true)
                if (bundle == null) return@launch
                val action = bundle.getString("button")
                if (!action.isNullOrBlank() && action == "cancel")
                    findNavController().popBackStack()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setPrimarySurfaceStatusBar()
        setupToolbar()
        // The controller is wired to the pager and tab layout before setupTabs adds any pages.
        tabFragmentController.onViewCreated(
            binding.searchTabs.viewPager,
            binding.searchTabs.tabLayout,
            TabFragmentAdapter(this@MemberResultFragment)
        )
        setupTabs()
        // Persons selects page 0 and any other category selects page 1, following the tab order in
        // setupTabs. Any exception thrown while switching pages is ignored.
        viewModel.defaultCategory.observe(viewLifecycleOwner) { category ->
            try {
                if (category == EntryCategory.Persons)
                    binding.searchTabs.viewPager.setCurrentItem(0, true)
                else binding.searchTabs.viewPager.setCurrentItem(1, true)
            } catch (e: Exception) {
            }
        }

        // Only a count of exactly zero opens the dialog. Its button result comes back through
        // "dialog_result" in onCreate.
        viewModel.numberOfHits.observe(viewLifecycleOwner, { hits ->
            if (hits == 0) {
                findNavController().navigate(
                    R.id.navigationDialogFragment,
                    NavigationDialogFragment.dialogBundle(
                        body = getString(R.string.group_member_search_no_hits),
                        confirmText = getString(R.string.common_dialog_ok)
                    )
                )
            }
        })

        viewModel.selectedEntries.observe(viewLifecycleOwner, {
            selectedIds = it.map { it.entry.remoteId }

            // Ids are converted one by one in a coroutine and posted together under
            // "remote_entry_ids". An empty selection posts an empty list, which replaces any
            // earlier result.
            lifecycleScope.launch {
                // Conversions run one after another in the same coroutine. For example, two
                // selected entries mean two getIdForContact calls, and the list keeps the
                // selection order.
                val ids = selectedIds.map { viewModel.getIdForContact(it) }
                setNavigationResult(ids, "remote_entry_ids")
            }

        })
    }

    /**
     * The controller is torn down and the pager adapter detached while the binding is still valid.
     * _binding is nulled last, because the line before it still reads binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabFragmentController.onViewDestroyed()
        binding.searchTabs.viewPager.adapter = null
        _binding = null
    }

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack()
            .title(getString(R.string.group_member_search_toolbar_title))
            .colorSchemePrimary()
    }

    private fun setupTabs() {
        // The order of the addTab calls sets the pager indices: persons at 0 and companies at 1.
        // The defaultCategory observer relies on these indices.
        tabFragmentController.addTab(
            TabFragmentParticipantResultPersons::class.java,
            null,
            label = "Personer"
        )
        tabFragmentController.addTab(
            TabFragmentParticipantResultCompany::class.java,
            null,
            label = "Bedrifter"
        )
    }

    companion object {
        private const val KEY_SEARCH_QUERY = "search_query"

        /**
         * Builds the arguments for this fragment. The key must match the one the factory reads,
         * otherwise the search runs with an empty query.
         */
        fun bundle(
            query: String,
        ) = Bundle().apply {
            putString(KEY_SEARCH_QUERY, query)
        }
    }
}
