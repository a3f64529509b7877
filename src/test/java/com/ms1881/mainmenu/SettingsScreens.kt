/*
 * Extension helpers that settings tests use to reach a settings screen from home; the main looper
 * is idled after each tap, so navigation has finished before the next lookup. openPreferences
 * builds on openSettings and expects the opened screen to host a PreferenceFragmentCompat in
 * fragment_container_view; otherwise the cast throws.
 */
package com.ms1881.mainmenu

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import com.ms1881.R
import com.ms1881.main.MainActivity
import com.ms1881.shownFragment
import org.robolectric.shadows.ShadowLooper

/**
 * From home, opens the settings through the home toolbar's settings item and taps one of the
 * settings start screen's buttons; returns the screen that opens.
 */
internal fun MainActivity.openSettings(button: Int): Fragment {
    findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.settingsStartFragment, 0)
    ShadowLooper.idleMainLooper()
    findViewById<View>(button).performClick()
    ShadowLooper.idleMainLooper()
    return shownFragment()
}

/** The preference screen of one category, as its container shows it. */
internal fun MainActivity.openPreferences(categoryButton: Int): PreferenceFragmentCompat =
    openSettings(categoryButton).childFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
