/*
 * Shows a header and a list of nearby suggestion categories in a home tab, and opens a nearby
 * search centred on the device position when one is tapped. A view model, built through a lazily
 * created factory from a database-backed repository and a location client taken from Koin,
 * supplies the suggestions and the location. On view creation the tab asks for location
 * permissions. A tap without a known location either opens a dialog about location settings, when
 * permission is granted, or replaces the list with a layout whose button opens the app's settings
 * page. Confirming the dialog opens the system location settings, and coming back with RESULT_OK
 * asks the view model for the location again.
 */
@file:OptIn(KoinInternalApi::class)

package com.ms1881.home.tabs.nearby

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.databinding.TabFragmentNearbySuggestionsBinding
import com.ms1881.home.tabs.nearby.data.NearbySuggestionsRepository
import com.ms1881.home.tabs.nearby.ui.NearbySuggestionsAdapter
import com.ms1881.home.tabs.nearby.view_model.NearbySuggestionsVMFactory
import com.ms1881.home.tabs.nearby.view_model.NearbySuggestionsViewModel
import com.ms1881.location.location.clients.XmsLocationClient
import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource
import com.ms1881.search.nearby.ui.NearbyFragment
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.dialogs.NavigationDialogFragment
import com.ms1881.view.list.HeaderAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class FragmentNearbySuggestions : Fragment() {

    private var _binding: TabFragmentNearbySuggestionsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so requireContext runs only when the view model is first requested, after the fragment
     * is attached, rather than at construction.
     */
    private val vmFactory by lazy {
        with(requireContext()) {
            val database = MSDataBase.getDatabase(this)
            val localSource = MSFeatureSetLocalSource(database)
            val repository = NearbySuggestionsRepository(localSource)
            val locationClient = getKoinScope().get<XmsLocationClient>()
            NearbySuggestionsVMFactory(this@FragmentNearbySuggestions,
                repository,
                locationClient)
        }
    }

    private val viewModel: NearbySuggestionsViewModel by viewModels<NearbySuggestionsViewModel> {
        vmFactory
    }

    private val headerAdapter by lazy {
        HeaderAdapter(getString(R.string.nearby_suggestions_label))
    }
    private val nearbyAdapter by lazy { NearbySuggestionsAdapter(onSuggestionClick) }
    private val adapter by lazy { ConcatAdapter(headerAdapter, nearbyAdapter) }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. When this is null, the launch in onViewCreated is
     * skipped. A single granted entry is enough to start observing the location.
     */
    private val requestLocationPermissions: ActivityResultLauncher<Array<String>>? =
        PermissionController.restrictedMultiple(this) { permissionResults ->
            if (permissionResults.containsValue(true)) {
                // Keeps the location stream active; updates are not used here
                viewModel.location.observe(viewLifecycleOwner) { location ->
                    "Received new location update! " + location
                }
            }
        }

    /**
     * Declared after the lazy adapter that uses it, which works because the adapter is built only
     * on first access in onViewCreated.
     */
    private val onSuggestionClick: (String) -> Unit = { suggestion ->
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.HOME_NEARBY_CATEGORY_CLICK)
        val currentLocation = viewModel.getCurrentLocation()
        if (currentLocation != null) {
            // The coordinates come from the last known location, read at the moment of the tap.
            val args =
                NearbyFragment.bundle(suggestion, currentLocation.latitude, currentLocation.longitude)
            findNavController().navigateSafe(R.id.action_homeFragment_to_nearbyFragment, args)
        } else {
            // The permission is granted but there is no location, so location services are likely
            // off. The dialog's answer comes back through the "dialog_result" observer in
            // onCreate.
            if (PermissionController.hasPermission(this@FragmentNearbySuggestions,
                    PermissionConstants.LOCATION_PERMISSIONS)) {
                val title = getString(R.string.dialog_location_missing)
                val message = getString(R.string.dialog_change_location_settings)
                val confirmBtn = getString(R.string.common_dialog_change)
                val cancelBtn = getString(R.string.common_abort)
                val bundle = NavigationDialogFragment.dialogBundle(title, message, confirmBtn,
                    cancelBtn)
                findNavController().navigate(R.id.navigationDialogFragment, bundle)
            } else {
                // Without permission, the list is hidden and the layout with the change button is
                // shown instead.
                binding.list.isGone = true
                binding.noLocationLayout.isVisible = true
            }
        }
    }

    init {
        // The block waits until the lifecycle reaches STARTED, then fetches the suggestions once
        // for this fragment instance.
        lifecycleScope.launchWhenStarted {
            viewModel.fetchNearbySuggestions()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.HOME_NEARBY_TAB_VIEW)
        // The permission request is sent each time the view is created, for example on every
        // return to this tab after its view was destroyed.
        requestLocationPermissions?.launch(PermissionConstants.LOCATION_PERMISSIONS.toTypedArray())
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
        viewModel.suggestions.observe(viewLifecycleOwner) { suggestions ->
            nearbyAdapter.setItems(suggestions)
            // The list is shown only once suggestions arrive.
            binding.list.isVisible = true
        }
        binding.changeBtn.setOnClickListener {
            val appSettingsIntent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .apply {
                        // A package URI pointing at this app, so the settings screen opens on its
                        // own details page.
                        data = Uri.fromParts("package", requireContext().packageName, null)
                    }
            startActivity(appSettingsIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, not the view, so a result delivered while the view
        // is being rebuilt is still received.
        observeNavigationResult<Bundle>("dialog_result")?.observe(this) { result ->
            lifecycleScope.launch {
                // The dialog is popped first, so it is closed even when the result is null or was
                // not a confirm.
                findNavController().popBackStack(R.id.navigationDialogFragment, true)
                result ?: return@launch
                val button: String? = result.getString("button")
                // Only a "confirm" button value opens the location settings. Cancel, a missing
                // value or a blank value do nothing further.
                if (!button.isNullOrBlank() && button == "confirm") {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startForResult.launch(intent)
                }
            }
        }
    }

    /**
     * Registered at construction for the same reason as the permission launcher.
     */
    internal val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.getCurrentLocation()
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TabFragmentNearbySuggestionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view tree alive.
        _binding = null
    }
}
