package com.ms1881.main

import android.content.Intent
import android.view.View
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.destination
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.grantPermissions
import com.ms1881.waitUntil
import com.ms1881.launchMainActivity
import com.ms1881.logInAsTestUser
import com.ms1881.startStandInServer
import com.ms1881.textsOnScreen
import com.tortevio.permissions.external.PermissionConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.DirectoryServer

/** Where MainActivity lands as the app starts, with and without a session token. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val appRule = AppRule()

    /**
     * Started before each test and stopped after it, so no test sees another test's server state.
     */
    private lateinit var server: DirectoryServer

    @Before
    fun startServer() {
        server = startStandInServer()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * An explicit intent for MainActivity, to which tests add the extras and actions the activity
     * reads at launch.
     */
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)

    @Test
    fun withoutATokenTheAppStartsOnTheLauncherScreen() {
        val activity = launchMainActivity()

        assertEquals("launcherStartFragment", activity.destination)
        assertTrue(activity.getString(R.string.label_start_btn) in activity.textsOnScreen())
        assertFalse(activity.findViewById<View>(R.id.bottom_nav).isShown)
    }

    @Test
    fun withATokenTheAppStartsOnHome() {
        logInAsTestUser()

        val activity = launchMainActivity()

        assertEquals("homeFragment", activity.destination)
        assertTrue(activity.findViewById<View>(R.id.bottom_nav).isShown)
    }

    @Test
    fun launchIntentsOpenTheirScreens() {
        logInAsTestUser()
        grantPermissions(PermissionConstants.MINIMAL_PERMISSIONS)

        // Permissions were granted first, so the dialer opens directly instead of going to the
        // info screen.
        assertEquals("dialerFragment", launchMainActivity(intent().putExtra("INTENT_LAUNCH_DIALER", true)).destination)

        val db = getKoin().get<MSDataBase>()
        // The entry is stored on the IO dispatcher, and the returned id is passed as
        // EXTRA_ENTRY_ID.
        val id = runBlocking(Dispatchers.IO) { db.contactInfoDao().insert(MSEntry(localId = 7, displayName = "Kari Nordmann")) }
        val details = launchMainActivity(intent().setAction("ACTION_VIEW_DETAIL").putExtra("EXTRA_ENTRY_ID", id))
        assertEquals("detailsFragment", details.destination)
        // The details screen shows the entry's name only after loading it, hence the wait.
        waitUntil { "Kari Nordmann" in details.textsOnScreen() }

        // Without an entry id the notification's target is the call and SMS log.
        assertEquals("callSmsFragment", launchMainActivity(intent().setAction("ACTION_VIEW_DETAIL")).destination)
    }

    @Test
    fun aScreenNeedingPermissionsRedirectsToTheInfoScreenUntilTheyAreGranted() {
        logInAsTestUser()
        val activity = launchMainActivity()

        // Without the minimal permissions, navigating to the dialer ends on the info screen
        // instead.
        activity.navController.navigate(R.id.dialerFragment)
        waitUntil { activity.destination == "permissionsInfoFragment" }
        assertFalse(activity.findViewById<View>(R.id.bottom_nav).isShown)

        // Once granted, the info screen's button leads home.
        grantPermissions(PermissionConstants.MINIMAL_PERMISSIONS)
        activity.findViewById<View>(R.id.continue_btn).performClick()
        waitUntil { activity.destination == "homeFragment" }
    }
}
