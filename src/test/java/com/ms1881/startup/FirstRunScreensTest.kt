/*
 * Exercises MainActivity's first-run paths under Robolectric: the welcome screen's start button
 * with no server running, its terms link, and the onboarding sheet that home opens for a logged-in
 * first use. The tests read screens through shared helpers such as destination, openDialogs and
 * textsOnScreen, and poll with waitUntil because dialogs and navigation settle asynchronously.
 * Tests that need a server start one themselves and stop it in a finally block, so a failed
 * assertion does not leave it running into the next test.
 */
package com.ms1881.startup

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.destination
import com.ms1881.grantPermissions
import com.ms1881.launchMainActivity
import com.ms1881.logInAsTestUser
import com.ms1881.main.MainActivity
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.openDialogs
import com.ms1881.startStandInServer
import com.ms1881.textsOnScreen
import com.ms1881.waitUntil
import com.tortevio.permissions.external.PermissionConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The welcome screen's other ways out, and the onboarding sheet with the autosearch explainer. */
@RunWith(RobolectricTestRunner::class)
class FirstRunScreensTest {
    @get:Rule
    val appRule = AppRule()

    /**
     * single() throws unless exactly one dialog fragment is open, and dialog is null until that
     * fragment is shown, so the helper fails fast on either.
     */
    private fun MainActivity.clickInDialog(id: Int) =
        openDialogs().single().dialog!!.findViewById<View>(id).performClick()

    /** A logged-in first use with onboarding due: home opens the sheet on arrival. */
    private fun launchWithOnboarding(): MainActivity {
        // Login, permissions and the onboarding flag are all set before launch, because home
        // decides whether to open the sheet when it first appears.
        logInAsTestUser()
        grantPermissions(PermissionConstants.MINIMAL_PERMISSIONS)
        getKoin().get<PreferenceLocalSource>().setShowOnboarding(true)
        val activity = launchMainActivity()
        // The sheet is a dialog, so an open dialog is the sign that home has arrived and shown it.
        waitUntil { activity.openDialogs().isNotEmpty() }
        return activity
    }

    @Test
    fun offlineTheWelcomeScreenOffersTheNetworkSettings() {
        // No server is started in this test, so the start button's request has nothing to reach.
        val activity = launchMainActivity()

        activity.findViewById<View>(R.id.start_btn).performClick()
        waitUntil { activity.openDialogs().isNotEmpty() }
        assertTrue(activity.getString(R.string.dialog_no_connection_header) in activity.textsOnScreen())

        // The confirm button starts the wireless settings and closes the dialog, leaving the
        // welcome screen showing.
        activity.clickInDialog(R.id.dialog_confirm_btn)
        waitUntil { activity.destination == "launcherStartFragment" }
        // nextStartedActivity takes the last intent the activity started, here the system's
        // wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theTermsOpenInTheInAppWebPage() {
        val server = startStandInServer()
        try {
            val activity = launchMainActivity()

            activity.findViewById<View>(R.id.terms_link).performClick()
            // The link opens the app's own web view destination rather than an outside browser.
            waitUntil { activity.destination == "webViewFragment" }
            // The page's "url" argument must equal the terms URL string resource.
            assertEquals(
                activity.getString(R.string.view_terms_and_conditions_url),
                activity.navController.currentBackStackEntry!!.arguments!!.getString("url")
            )
        } finally {
            server.stop()
        }
    }

    @Test
    fun onboardingOnFirstUseEndsWithTheAutosearchExplainer() {
        val server = startStandInServer()
        try {
            val prefs = getKoin().get<PreferenceLocalSource>()
            val activity = launchWithOnboarding()
            // Three forward taps move through the earlier pages; the fourth, below, is made only
            // once the button shows its finishing label.
            repeat(3) { activity.clickInDialog(R.id.forward_btn) }
            waitUntil { activity.getString(R.string.onboarding_btn_finished) in activity.textsOnScreen() }
            activity.clickInDialog(R.id.forward_btn)

            // First use without the overlay permission: the explainer replaces the sheet.
            waitUntil { activity.destination == "autosearchDialogFragment" }
            // The onboarding flag is already cleared when the explainer shows, so the sheet will
            // not open again.
            assertFalse(prefs.getShouldShowOnboarding())
            // The settings button closes the explainer, returns to home and starts the system's
            // overlay permission screen.
            activity.clickInDialog(R.id.settings_btn)
            waitUntil { activity.destination == "homeFragment" }
            val settings: Intent = shadowOf(activity).nextStartedActivity
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
            // The package URI points that settings screen at this app.
            assertEquals("package:${activity.packageName}", settings.dataString)
            // Leaving the explainer also clears firstUse.
            assertFalse(prefs.firstUse)
        } finally {
            server.stop()
        }
    }

    @Test
    fun onboardingClosedByATapOutsideAlsoEndsWithTheAutosearchExplainer() {
        val server = startStandInServer()
        try {
            val activity = launchWithOnboarding()
            // cancel() is the path a tap outside or the back key takes to close a cancellable
            // dialog, and the explainer must follow this path too.
            activity.openDialogs().single().dialog!!.cancel()
            waitUntil { activity.destination == "autosearchDialogFragment" }
        } finally {
            server.stop()
        }
    }
}
