/*
 * Runs a search for entries near a position and shows the results as a list. A lazily built
 * factory turns the fragment arguments (query, lat, lon) into a SearchViewModel. The search starts
 * once the fragment reaches CREATED, and its results come back through the `proximity` LiveData.
 * The list chains a top progress row, the results and a bottom progress row. A failed search
 * leaves the screen with a snackbar, except an unauthorized one, which clears the token and opens
 * reauthentication. The file-level opt-in permits the Koin API marked KoinInternalApi used by the
 * factory.
 */
@file:OptIn(KoinInternalApi::class)

package com.ms1881.search.nearby.ui

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.databinding.FragmentNearbyBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.search.search.SearchVMFactory
import com.ms1881.search.search.SearchViewModel
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.annotation.KoinInternalApi
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class NearbyFragment : Fragment() {

    companion object {
        /**
         * -1.0 acts as "no coordinate": lat = 59.9 stores 59.9, lat = null stores -1.0, and lat =
         * -1.0 leaves the key out, which Bundle.getDouble later reads back as 0.0.
         */
        fun bundle(query: String, lat: Double?, lon: Double?): Bundle {
            val bundle = Bundle()
            bundle.putString("search_query", query)
            if (lat != -1.0) {
                bundle.putDouble("lat", lat ?: -1.0)
            }
            if (lon != -1.0) {
                bundle.putDouble("lon", lon ?: -1.0)
            }
            return bundle
        }
    }

    private val tokenLocalSource: TokenLocalSource by inject()

    private var _binding: FragmentNearbyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because `_binding` is null.
     */
    private val binding get() = _binding!!

    private var launchDetailsJob: Job? = null
    private val onRemoteEntryClicked: (remoteEntry: RemoteEntry) -> Unit = {
        if (launchDetailsJob?.isActive != true) {
            launchDetailsJob = lifecycleScope.launch {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.NEARBY_SEARCH_RESULT_CLICK)
                navigateSafe(
                    findNavController(),
                    R.id.action_remote_entry_to_detailsFragment,
                    DetailsFragment.bundle(
                        remoteId = it.entry.remoteId
                    )
                )
            }
        }
    }

    /**
     * Lazy so that arguments are read only when viewModels first asks for the factory, after they
     * have been attached; missing arguments give an empty query and null coordinates.
     */
    internal val factory by lazy {
        val query = arguments?.getString("search_query") ?: ""
        val lat = arguments?.getDouble("lat")
        val lon = arguments?.getDouble("lon")
        val mss = getKoinScope().get<MSSearcher>()
        val contactsRepository = getKoinScope().get<ContactsRepository>()
        SearchVMFactory(this, query, lat, lon, mss, contactsRepository)
    }
    private val viewModel: SearchViewModel by viewModels { factory }

    /**
     * The top progress row starts visible and the paging row hidden; both are hidden once the
     * first non-null result list arrives.
     */
    private val progressAdapter = ProgressAdapter()
    private val proximityAdapter = RemoteEntryProximityAdapter(true, onRemoteEntryClicked)
    private val pagingProgressAdapter = ProgressAdapter().apply { setVisible(false) }

    /**
     * The order of the adapters sets the row order: progress above the results, paging progress
     * below.
     */
    private val adapter = ConcatAdapter(
        progressAdapter,
        proximityAdapter,
        pagingProgressAdapter
    )

    /**
     * Registered at construction; launchWhenCreated suspends until the lifecycle reaches CREATED,
     * so the search runs once per fragment instance, not once per view.
     */
    init {
        lifecycleScope.launchWhenCreated {
            try {
                viewModel.performPositionedSearch()
            } catch (e: UnauthorizedException) {
                tokenLocalSource.removeToken()
                // popUpTo on the dialog itself, inclusive, removes any earlier copy of the
                // reauthentication dialog before the new one is pushed.
                findNavController().navigate(
                    R.id.reauthenticationDialogFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.reauthenticationDialogFragment, true)
                        .build()
                )
            } catch (e: CommException) {
                findNavController().popBackStack()
                showMSSnackBar(
                    requireActivity(),
                    getString(R.string.error_network)
                )
            } catch (e: UnknownHostException) {
                findNavController().popBackStack()
                showMSSnackBar(
                    requireActivity(),
                    getString(R.string.error_network)
                )
            } catch (e: ServerErrorException) {
                findNavController().popBackStack()
                // The server's own message is shown when present; the generic server error string
                // is the fallback.
                showMSSnackBar(
                    requireActivity(),
                    e.message ?: getString(R.string.error_server)
                )
            } catch (e: InvalidResponseException) {
                findNavController().popBackStack()
                showMSSnackBar(
                    requireActivity(),
                    e.message ?: getString(R.string.error_server)
                )
            } catch (e: CancellationException) {
                // A cancelled search is ignored
            } catch (e: Exception) {
                findNavController().popBackStack()
                showMSSnackBar(
                    requireActivity(),
                    getString(R.string.error_unknown_message)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, not the view, so results still reach the adapters
        // while no view exists; null values are skipped.
        viewModel.proximity.observe(this) {
            if (it == null) {
                return@observe
            }
            progressAdapter.setVisible(false)
            pagingProgressAdapter.setVisible(false)
            // The reference location is set only once, from the view model's coordinates, before
            // the first list is submitted.
            if (!proximityAdapter.hasLocation()) {
                proximityAdapter.updateLocation(
                    Location("gps").apply {
                        latitude = viewModel.lat
                        longitude = viewModel.lon
                    }
                )
            }
            proximityAdapter.submitItems(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNearbyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPrimarySurfaceStatusBar(requireActivity())
        setupToolbar()
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are fields that outlive the view, so they are detached here and the
        // RecyclerView can be released with the binding.
        binding.list.adapter = null
        _binding = null
    }

    private fun setupToolbar() {
        // The toolbar title is the search query, and the back action pops this screen.
        ToolbarHelper(
            context = requireContext(),
            binding = binding.toolbar
        ).title(viewModel.query)
            .enableBack {
                findNavController().popBackStack()
            }
            .colorSchemePrimary(true)
    }
}
