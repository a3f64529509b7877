/*
 * Builds the autosearch settings screen from an XML resource and tracks two entries:
 * battery-optimisation whitelisting and the draw-over-other-apps permission. Each entry's summary
 * text and its red or blue layout are recomputed from live system state on creation, on change and
 * in onResume. Clicking an entry sends the user to the matching system screen, through the
 * whitelist manager or an overlay-permission intent. onResume then picks up whatever the user
 * changed there.
 */
package com.ms1881.mainmenu.fragments.preferences

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ms1881.R
import com.ms1881.battery.BatteryOptimizerWhitelistManager

class AutosearchPreferencesFragment : PreferenceFragmentCompat() {

    private var batteryPreference: Preference? = null
    private lateinit var manager: BatteryOptimizerWhitelistManager
    private var overlayPreference: Preference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The manager is created first because configureBatteryOptimalizationPreference and the
        // battery click listener both use it.
        manager = BatteryOptimizerWhitelistManager(requireContext())

        preferenceManager.apply {
            // The store name must be set before setPreferencesFromResource, so that inflated
            // preferences read and write ms_general_prefs. NotificationPreferencesFragment uses
            // the same file.
            sharedPreferencesName = "ms_general_prefs"
            sharedPreferencesMode = Context.MODE_PRIVATE
        }

        setPreferencesFromResource(R.xml.autosearch_preferences, rootKey)

        batteryPreference = findPreference(getString(R.string.preference_key_battery_optimalization_enabled))
        overlayPreference = findPreference(getString(R.string.preference_key_screen_overlay_enabled))

        configureBatteryOptimalizationPreference()
        manager.showDozeReminderDialogIfNecessary()
        configureOverlayPreference()
        addPreferenceChangeListeners()
        addPreferenceClickListeners()
    }

    private fun addPreferenceChangeListeners() {
        // Both configure methods always return true, so the preference accepts and stores the new
        // value while its summary is refreshed.
        batteryPreference?.setOnPreferenceChangeListener { _, _ ->
            configureBatteryOptimalizationPreference()
        }

        overlayPreference?.setOnPreferenceChangeListener { _, _ ->
            configureOverlayPreference()
        }
    }

    private fun configureOverlayPreference(): Boolean {
        if (!Settings.canDrawOverlays(requireContext())) {
            overlayPreference?.summary = getString(R.string.settings_overlay_off_subtext)
            setPreferenceSummaryErrorColor(overlayPreference,true)
        } else {
            overlayPreference?.summary = getString(R.string.settings_overlay_on_subtext)
            setPreferenceSummaryErrorColor(overlayPreference,false)
        }
        return true
    }

    private fun addPreferenceClickListeners() {
        batteryPreference?.setOnPreferenceClickListener {
            manager.createAndFireIntent()
            true
        }

        overlayPreference?.setOnPreferenceClickListener {
            startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context?.packageName))
            )
            true
        }
    }

    private fun configureBatteryOptimalizationPreference() : Boolean {
        // Not being whitelisted means optimisation still applies, so the "on" text is shown with
        // the red error layout.
        if (!manager.isWhiteListed()) {
            batteryPreference?.summary = getString(R.string.settings_battery_optimalization_on_subtext)
            setPreferenceSummaryErrorColor(batteryPreference,true)
        } else {
            batteryPreference?.summary = getString(R.string.settings_battery_optimalization_off_subtext)
            setPreferenceSummaryErrorColor(batteryPreference,false)
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        configureOverlayPreference()
        configureBatteryOptimalizationPreference()
    }

    companion object {
        fun newInstance() = AutosearchPreferencesFragment()
    }

}
