/*
 * Shows the sync settings screen, keeps its switch in a private named preferences file, and
 * connects the switch to the SMS group repository. A click that leaves the switch off opens a
 * confirmation dialog through navigation. A click that leaves it on starts a full group sync. The
 * dialog's answer comes back as a navigation result, which onCreate observes before any click can
 * open the dialog.
 */
package com.ms1881.mainmenu.fragments.preferences

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.ms1881.R
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.dialogs.NavigationDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SyncPreferencesFragment : PreferenceFragmentCompat() {

    companion object {
        fun newInstance() = SyncPreferencesFragment()
    }

    private val smsGroupRepo: SmsGroupRepository by inject()
    private var syncPreference: SwitchPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each result first pops the dialog off the back stack. A missing bundle, or any button
        // other than "confirm", leaves the remote groups untouched, and the switch stays off in
        // every case.
        observeNavigationResult<Bundle>("dialog_result")?.observe(this) { data: Bundle? ->
            lifecycleScope.launch {
                val navController = findNavController()
                navController.popBackStack(R.id.navigationDialogFragment, true)
                data?.getString("button")
                    ?.let { btn -> if (btn.isNotBlank() && btn == "confirm") smsGroupRepo.deleteGroupsRemote() }
            }
        }
    }

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        // Points this screen at a named private file, so the switch value is read from and saved
        // there rather than in the default preferences file.
        preferenceManager.apply {
            sharedPreferencesName = "ms_general_prefs"
            sharedPreferencesMode = Context.MODE_PRIVATE
        }

        setPreferencesFromResource(
            R.xml.sync_preferences,
            rootKey
        )

        syncPreference =
            findPreference(getString(R.string.preference_key_group_sync_enabled))
        syncPreference?.apply {
            setOnPreferenceClickListener {
                handlePreferenceClick()
            }
        }
    }

    /**
     * The return value goes back to the preference framework as whether this listener consumed the
     * click.
     */
    private fun handlePreferenceClick(): Boolean {
        // Turning sync off asks for confirmation; anything else triggers a full sync
        return if (syncPreference?.isChecked == false) {
            val header = getString(R.string.preference_dialog_header_sync_off)
            val info = getString(R.string.preference_dialog_info_sync_delete)
            val confirmBtnLabel = getString(R.string.preference_dialog_sync_delete_confirmbtn)
            val cancelBtnLabel = getString(R.string.preference_dialog_sync_delete_cancelbtn)
            val dialogBundle = NavigationDialogFragment.dialogBundle(
                header = header,
                body = info,
                confirmText = confirmBtnLabel,
                cancelText = cancelBtnLabel
            )
            findNavController().navigate(R.id.navigationDialogFragment, dialogBundle)
            true
        } else {
            // Runs the sync asynchronously, so the click result is returned before the sync
            // finishes.
            lifecycleScope.launch {
                smsGroupRepo.syncAllGroups()
            }
            false
        }
    }


}
