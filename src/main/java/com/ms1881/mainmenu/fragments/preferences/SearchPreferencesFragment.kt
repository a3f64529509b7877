/*
 * Shows the search settings stored in the private "ms_general_prefs" file and lets the user wipe
 * the search log. Tapping the clear-log preference opens the shared navigation dialog. Its answer
 * comes back as a "dialog_result" bundle, observed in onCreate, which closes the dialog and clears
 * the repository only when confirm was pressed.
 */
package com.ms1881.mainmenu.fragments.preferences

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ms1881.R
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.dialogs.NavigationDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SearchPreferencesFragment : PreferenceFragmentCompat() {

    private var clearLogBtn: Preference? = null
    /**
     * Resolved lazily through Koin on first use.
     */
    private val logRepo: SearchLogRepository by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this fragment's lifecycle, so the result of the dialog opened
        // by handleLogPreference is delivered here.
        observeNavigationResult<Bundle>("dialog_result")?.observe(this) { value ->
            lifecycleScope.launch {
                // Pops the dialog destination inclusively first, so the dialog closes whichever
                // button produced the result.
                findNavController().popBackStack(R.id.navigationDialogFragment, true)

                if (value == null) return@launch

                val buttonTag = value.getString("button")
                if (buttonTag == null || buttonTag.isBlank()) return@launch

                // Only "confirm" deletes entries; any other tag just leaves the dialog closed.
                when (buttonTag) {
                    "confirm" -> {
                        logRepo.deleteAllEntries()
                    }
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Name and mode are set before inflating the XML so the preferences bind to this file
        // rather than the default one.
        preferenceManager.sharedPreferencesName = "ms_general_prefs"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        setPreferencesFromResource(R.xml.search_preferences, rootKey)

        clearLogBtn = findPreference(getString(R.string.preference_key_clear_search_log))

        clearLogBtn?.setOnPreferenceClickListener {
            return@setOnPreferenceClickListener handleLogPreference()
        }
    }

    private fun handleLogPreference(): Boolean {
        val dialog =
            NavigationDialogFragment.dialogBundle(
                getString(R.string.preference_dialog_header_clearing_log),
                getString(R.string.preference_dialog_info_log_delete),
                getString(R.string.preference_dialog_sync_delete_confirmbtn),
                getString(R.string.preference_dialog_sync_delete_cancelbtn)
            )
        findNavController().navigate(R.id.navigationDialogFragment, dialog)
        // Returning true marks the click as handled.
        return true
    }

    companion object {
        fun newInstance(): SearchPreferencesFragment {
            return SearchPreferencesFragment()
        }
    }
}
