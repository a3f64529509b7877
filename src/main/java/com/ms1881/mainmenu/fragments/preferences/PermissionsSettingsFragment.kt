/*
 * Shows one switch per permission group (phone, SMS, call log, contacts, location), each
 * reflecting whether PermissionController reports that group as granted. Tapping a row asks for
 * the group's permissions or, if they are already held, opens the app's system details screen
 * where they can be changed. The switches only display state. They are re-read in onViewCreated
 * and in every onResume, which runs again when the user returns from the permission dialog or the
 * settings screen.
 */
package com.ms1881.mainmenu.fragments.preferences

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.databinding.FragmentPermissionsSettingsBinding
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.setSurfaceStatusBar

class PermissionsSettingsFragment : Fragment() {

    private var _binding: FragmentPermissionsSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * Built as a property initializer, so it exists from construction. Its result callback is
     * empty because onResume refreshes the switches instead.
     */
    private val requestPermissions = PermissionController.restrictedMultiple(this) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPermissionsSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setSurfaceStatusBar()

        ToolbarHelper(requireContext(), binding.toolbar).enableBack().title(getString(R.string.settings_category_title_permissions)).colorSchemeSurface(true)
        setClickListeners()
        setCurrentPermissions()
    }

    /**
     * Always returns true, and the click listeners in setClickListeners ignore the result.
     */
    private fun handlePreferenceChange(permissions: List<String>) : Boolean {

        val hasPermissions = PermissionController.hasPermissions(context, permissions)

        if (hasPermissions) {
            // A granted group is not requested again. Instead the user is sent to the details
            // screen for com.ms1881, where permissions can be changed.
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", "com.ms1881", null)))
        } else {
            // The launcher is nullable, so if it is null the tap has no effect.
            requestPermissions?.launch(permissions.toTypedArray())
        }

        return true
    }

    private fun setCurrentPermissions() {
        with (binding) {
            callSwitch.isChecked = PermissionController.hasPermissions(context, PermissionConstants.PHONE_PERMISSIONS)
            smsSwitch.isChecked = PermissionController.hasPermissions(context, PermissionConstants.SMS_PERMISSIONS)
            logSwitch.isChecked = PermissionController.hasPermissions(context, PermissionConstants.CALL_LOG_PERMISSION)
            contactsSwitch.isChecked = PermissionController.hasPermissions(context, PermissionConstants.CONTACTS_PERMISSIONS)
            locationSwitch.isChecked = PermissionController.hasPermissions(context, PermissionConstants.LOCATION_PERMISSIONS)
        }
    }

    private fun setClickListeners() {
        with(binding) {
            contactsPermission.setOnClickListener { handlePreferenceChange(PermissionConstants.CONTACTS_PERMISSIONS) }
            callPermission.setOnClickListener { handlePreferenceChange(PermissionConstants.PHONE_PERMISSIONS) }
            logPermission.setOnClickListener { handlePreferenceChange(PermissionConstants.CALL_LOG_PERMISSION) }
            smsPermission.setOnClickListener { handlePreferenceChange(PermissionConstants.SMS_PERMISSIONS) }
            locationPermission.setOnClickListener { handlePreferenceChange(PermissionConstants.LOCATION_PERMISSIONS) }
        }
    }


    override fun onResume() {
        super.onResume()
        setCurrentPermissions()
    }
    companion object

}
