package com.ms1881.mainmenu

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import com.ms1881.R
import com.ms1881.main.MainActivity
import com.ms1881.shownFragment
import org.robolectric.shadows.ShadowLooper

/**
 * From home, opens the settings through the home toolbar's settings item and taps the settings
 * start screen's button of one category; returns the preference screen the container shows.
 */
internal fun MainActivity.openSettings(categoryButton: Int): PreferenceFragmentCompat {
    findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.settingsStartFragment, 0)
    ShadowLooper.idleMainLooper()
    findViewById<View>(categoryButton).performClick()
    ShadowLooper.idleMainLooper()
    return shownFragment().childFragmentManager.findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
}
