/*
 * Inflates the notification settings from XML into the same ms_general_prefs store used by the
 * autosearch screen. The store name is set before inflation so the preferences bind to that file.
 */
package com.ms1881.mainmenu.fragments.preferences

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.ms1881.R

class NotificationPreferencesFragment  : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        preferenceManager.apply {
            sharedPreferencesName = "ms_general_prefs"
            sharedPreferencesMode = Context.MODE_PRIVATE
        }

        setPreferencesFromResource(R.xml.notification_preferences, rootKey)
    }
    companion object {
        fun newInstance() = NotificationPreferencesFragment()
    }
}
