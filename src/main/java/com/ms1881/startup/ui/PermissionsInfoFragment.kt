/*
 * Shows the startup permissions screen and its two buttons. Continue asks for the minimal
 * permission set through a PermissionController launcher, and the result callback either goes to
 * home or opens this app's system settings page. Cancel finishes the host activity. The view
 * binding is valid only from onCreateView until onDestroyView, and the click listeners rely on
 * that window.
 */
package com.ms1881.startup.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.databinding.FragmentLauncherPermissionsBinding
import com.ms1881.utils.android.setTransparentStatusBar

class PermissionsInfoFragment : Fragment() {

    companion object

    private var _binding: FragmentLauncherPermissionsBinding? = null
    /**
     * Non-null accessor that throws if used outside the onCreateView to onDestroyView window, for
     * example from a callback that arrives after the view is gone.
     */
    private val binding get() = _binding!!

    /**
     * Created as a property so it exists before any click. The callback gets a map of permission
     * results, and all { it } is also true for an empty map, so an empty result goes to home too.
     */
    private val requestStartupPermissions =
        PermissionController.restrictedMultiple(this) { map ->
            if (map.values.all { it }) {
                // popUpTo home with inclusive true drops any existing home entry from the back
                // stack, so home is not stacked twice and back does not return here.
                findNavController().navigate(
                    R.id.homeFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.homeFragment, true)
                        .build()
                )
            } else {
                // Open app settings when any permission is denied
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package scheme with this app's package name opens this app's details
                    // page rather than a general settings list.
                    data = Uri.fromParts("package", requireContext().packageName, null)
                })
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLauncherPermissionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setTransparentStatusBar()

        // Replaces the label from the layout at runtime, so the layout text is never shown.
        binding.continueBtn.text = getString(R.string.change_settings)
        binding.continueBtn.setOnClickListener {
            requestStartupPermissions.launch(PermissionConstants.MINIMAL_PERMISSIONS.toTypedArray())
        }

        binding.cancelBtn.apply {
            visibility = View.VISIBLE
            text = getString(R.string.common_dialog_finish)
            setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy while it
        // stays in the back stack.
        _binding = null
    }
}
