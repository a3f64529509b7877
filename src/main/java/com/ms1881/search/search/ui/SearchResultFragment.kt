/*
 * Runs a contact search from the navigation arguments and routes the outcome. No hits pops back
 * with a snackbar, one hit opens the details screen, and several hits build tabs for persons,
 * companies and nearby entries. The view model holds the results: numberOfHits, persons,
 * companies, proximity and defaultCategory are read only after its performSearch returns. The
 * search runs on lifecycleScope and its Job is kept, so a result returned from a dialog can cancel
 * it and run it again. Network and server errors pop the back stack with a message, while an
 * unauthorized error drops the stored token and opens reauthentication.
 */
@file:OptIn(KoinInternalApi::class)

package com.ms1881.search.search.ui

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
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.toContactInfo
import com.ms1881.databinding.FragmentSearchResultBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.search.search.SearchVMFactory
import com.ms1881.search.search.SearchViewModel
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.search.search.ui.tabs.TabFragmentSearchResultCompany
import com.ms1881.search.search.ui.tabs.TabFragmentSearchResultNearby
import com.ms1881.search.search.ui.tabs.TabFragmentSearchResultPersons
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.isNotNullOrEmpty
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.view.view_pager.TabFragmentController
import com.ms1881.view.view_pager.adapter.TabFragmentAdapter
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.annotation.KoinInternalApi

/** Fragment showing search results. It contains tabs for [TabFragmentSearchResultPersons], [TabFragmentSearchResultCompany] and [TabFragmentSearchResultNearby] */
class SearchResultFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding while this is null throws.
     */
    private var _binding: FragmentSearchResultBinding? = null

    /** This property is only valid between onCreateView and onDestroyView.  */
    private val binding: FragmentSearchResultBinding
        get() = _binding!!

    /**
     * Job of the running search launch; the dialog-result observer in onCreate cancels and joins
     * it before searching again.
     */
    private var searchJob: Job? = null

    private val tokenLocalSource by inject<TokenLocalSource>()

    /**
     * Arguments are read on first use. A coordinate not put by bundle() reads as -1.0, and with no
     * arguments at all lat and lon are null and the query is empty; for example bundle("pizza")
     * gives lat = -1.0 and lon = -1.0.
     */
    internal val factory by lazy {
        val query: String = arguments?.getString(SEARCH_QUERY).orEmpty()
        val lat = arguments?.getDouble(LATITUDE, -1.0)
        val lon = arguments?.getDouble(LONGITUDE, -1.0)
        val searcher = getKoinScope().get<MSSearcher>()
        val repository = getKoinScope().get<ContactsRepository>()

        SearchVMFactory(this, query, lat, lon, searcher, repository)
    }

    /**
     * viewModels keys the view model to this fragment, so results outlive the view, which is why
     * performSearch checks numberOfHits first.
     */
    private val viewModel: SearchViewModel by viewModels { factory }

    private val tabFragmentController: TabFragmentController by lazy { TabFragmentController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When observeNavigationResult returns null, no retry observer is registered; the observer
        // follows the fragment lifecycle, not the view's.
        observeNavigationResult<Bundle>("dialog_result")?.observe(this) {
            lifecycleScope.launch {
                // Retry the search once the dialog has returned
                searchJob?.cancelAndJoin()
                performSearch()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setPrimarySurfaceStatusBar()
        this.setupToolbar()

        // The pager, tab layout and adapter are attached here, before setupTabs adds any tab.
        this.tabFragmentController.onViewCreated(
            binding.searchTabs.viewPager,
            binding.searchTabs.tabLayout,
            TabFragmentAdapter(this))

        performSearch()
    }

    /**
     * Searches only when no count is stored (null) or it is 0. With a stored count such as 12, a
     * recreated view skips the search and rebuilds from the view model. Cancellation is caught and
     * ignored, so the cancelAndJoin on retry shows no error.
     */
    private fun performSearch() {
        if (viewModel.numberOfHits.value == 0 || viewModel.numberOfHits.value == null) {
            searchJob = lifecycleScope.launch {
                try {
                    // Suspends until the view model holds the results that displayResult reads
                    // next.
                    viewModel.performSearch()
                    binding.progressCircular.visibility = View.GONE
                    displayResult()
                } catch (ex: UnauthorizedException) {
                    // The stored token is removed before the reauthentication dialog opens.
                    tokenLocalSource.removeToken()
                    goToStartFragment()
                } catch (ex: CommException) {
                    findNavController().popBackStack()
                    requireActivity().showMSSnackBar(getString(R.string.error_network))
                } catch (ex: UnknownHostException) {
                    findNavController().popBackStack()
                    requireActivity().showMSSnackBar(getString(R.string.error_network))
                } catch (ex: ServerErrorException) {
                    findNavController().popBackStack()
                    requireActivity().showMSSnackBar(ex.message ?: getString(R.string.error_server))
                } catch (ex: InvalidResponseException) {
                    findNavController().popBackStack()
                    requireActivity().showMSSnackBar(ex.message ?: getString(R.string.error_server))
                } catch (ex: CancellationException) {
                } catch (ex: Exception) {
                    findNavController().popBackStack()
                    requireActivity().showMSSnackBar(getString(R.string.error_unknown_message))
                }

            }
        } else {
            binding.progressCircular.visibility = View.GONE
            displayResult()
        }
    }

    private fun displayResult() {
        with(viewModel) {
            // A null count returns without navigating or building tabs.
            when (numberOfHits.value ?: return) {
                0 -> {
                    showMSSnackBar(getString(R.string.search_dialog_no_hits_info))
                    findNavController().popBackStack()
                }
                1 -> {
                    // With one hit, the entry comes from the first non-empty list in the order
                    // persons, companies, proximity; if all three are empty it returns without
                    // navigating.
                    val entry = when {
                        persons.value.isNotNullOrEmpty() -> persons.value?.firstOrNull()
                        companies.value.isNotNullOrEmpty() -> companies.value?.firstOrNull()
                        proximity.value.isNotNullOrEmpty() -> proximity.value?.firstOrNull()
                        else -> return
                    }

                    findNavController().navigateSafe(
                        R.id.action_searchResultFragment_to_detailsFragment,
                        DetailsFragment.bundle(info = entry.toContactInfo())
                    )
                }
                else -> setupTabs()
            }
        }
    }

    private fun goToStartFragment() {
        // popUpTo with inclusive true removes any instance of the reauthentication dialog already
        // on the back stack before adding the new one.
        findNavController().navigate(R.id.reauthenticationDialogFragment, null,
            NavOptions.Builder().setPopUpTo(R.id.reauthenticationDialogFragment, true)
                .build())
    }

    /**
     * Tabs are added only for non-empty lists, in the fixed order persons, companies, nearby, so a
     * tab's index depends on which lists have results. The titles must match the names looked up
     * below.
     */
    private fun setupTabs() {
        with(viewModel) {
            if (persons.value.isNotNullOrEmpty()) {
                this@SearchResultFragment.tabFragmentController.addTab(TabFragmentSearchResultPersons::class.java, null, "Personer")
            }
            if (companies.value.isNotNullOrEmpty()) {
                this@SearchResultFragment.tabFragmentController.addTab(TabFragmentSearchResultCompany::class.java, null, "Bedrifter")
            }
            if (proximity.value.isNotNullOrEmpty()) {
                this@SearchResultFragment.tabFragmentController.addTab(TabFragmentSearchResultNearby::class.java, null, "I nærheten")
            }

            // Any other category, null included, picks the companies tab.
            val defaultCategoryTabName = when (this.defaultCategory.value) {
                EntryCategory.Persons -> "Personer"
                EntryCategory.Proximity -> "I nærheten"
                else -> "Bedrifter"
            }

            val defaultCategoryTabIndex = this@SearchResultFragment.tabFragmentController.getIndexForTabName(defaultCategoryTabName)

            // false jumps straight to the tab without a scroll animation.
            binding.searchTabs.viewPager.setCurrentItem(defaultCategoryTabIndex, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released and the adapter detached while binding is still set; _binding
        // is cleared last because binding throws once it is null.
        this.tabFragmentController.onViewDestroyed()
        binding.searchTabs.viewPager.adapter = null
        _binding = null
    }

    private fun setupToolbar() {
        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack()
            .colorSchemePrimary()
    }

    companion object {

        /** The argument for the search query, state */
        const val SEARCH_QUERY = "search_query"
        /** The argument for the latitude, state */
        const val LATITUDE = "lat"
        /** The argument for the longitude, state */
        const val LONGITUDE = "lon"

        /**
         * Builds a bundle by the provided arguments.
         * @param query The [String] query
         * @param lat The latitude
         * @param lon The longitude
         * @return a bundle with query, latitude and longitude
         */
        fun bundle(query: String, lat: Double? = null, lon: Double? = null): Bundle {
            // Coordinates are put only when given, so the factory falls back to -1.0 for a missing
            // one.
            val bundle = Bundle()
            bundle.putString(SEARCH_QUERY, query)
            if (lat != null) {
                bundle.putDouble(LATITUDE, lat)
            }
            if (lon != null) {
                bundle.putDouble(LONGITUDE, lon)
            }
            return bundle
        }

    }
}
