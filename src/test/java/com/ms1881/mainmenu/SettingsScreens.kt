package com.ms1881.mainmenu

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import com.ms1881.R
import com.ms1881.main.MainActivity
import com.tortevio.permissions.external.PermissionConstants
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app (a stored token makes it start on home), opens the settings through the home
 * toolbar's settings item and taps the settings start screen's button of one category; returns the
 * activity and the preference screen the container shows.
 */
internal fun openSettings(categoryButton: Int): Pair<MainActivity, PreferenceFragmentCompat> {
    val activity = openHome()
    activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.settingsStartFragment, 0)
    idleMain()
    activity.findViewById<View>(categoryButton).performClick()
    idleMain()
    return activity to currentFragment(activity).childFragmentManager
        .findFragmentById(R.id.fragment_container_view) as PreferenceFragmentCompat
}

/** Starts the app with the permissions it asks for at start; a stored token makes it start on home. */
internal fun openHome(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(*PermissionConstants.MINIMAL_PERMISSIONS.toTypedArray())
    return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
}

/** The destination fragment the nav host shows. */
internal fun currentFragment(activity: MainActivity): Fragment =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

internal fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main thread until the condition holds; background work may take a moment. */
internal fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idleMain()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within 10 s" }
        Thread.sleep(20)
    }
}
