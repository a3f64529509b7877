/*
 * Tests the settings screens opened from MainActivity and checks their effects on the server's
 * groups, the local search log, permission requests and started activities. Seed data goes in
 * through Koin repositories before launch, and serverGroups or the search log source read the
 * outcome afterwards. confirmDialog finds the NavigationDialogFragment a setting opens and presses
 * its confirm button, idling the main looper before and after the press so the dialog exists and
 * its action runs.
 */
package com.ms1881.mainmenu

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.waitUntil
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.groups.smsGroups.data.remote.SmsGroupRemoteSource
import com.ms1881.home.searchLog.data.SearchLogLocalSource
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.main.MainActivity
import com.ms1881.mainmenu.fragments.preferences.PreferencesContainerFragment
import com.ms1881.shownFragment
import com.ms1881.utils.dialogs.CustomDialogFragment
import com.ms1881.utils.dialogs.NavigationDialogFragment
import com.tortevio.permissions.external.PermissionConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The settings screens reached from the home toolbar, for a user registered at the stand-in
 * server; the dialogs are confirmed as the user would.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Kept as a field so that tests can call launchMain on it while the chain below wraps it.
     */
    private val registered = RegisteredApp()

    /**
     * RuleChain makes AppRule the outer rule: it starts before RegisteredApp and finishes after
     * it.
     */
    @get:Rule
    val appRule: RuleChain = RuleChain.outerRule(AppRule()).around(registered)

    /**
     * Used here only to resolve preference keys from string resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun groupSyncOffDeletesTheServersGroupsAndOnUploadsThem() {
        runBlocking {
            getKoin().get<SmsGroupRepository>().createOrUpdateSmsGroup(SmsGroupWithMembers(SmsGroup(name = "Kor"), emptyList()))
        }
        // Asserted with no wait, so the group reaches the server before the repository call
        // returns.
        assertEquals(listOf("Kor"), serverGroups())

        val activity = registered.launchMain()
        val screen = activity.openPreferences(R.id.group_sync_btn)
        val sync = screen.findPreference<SwitchPreference>(app.getString(R.string.preference_key_group_sync_enabled))!!
        // Switching sync off asks for confirmation. Switching it back on at the second click needs
        // no dialog, since no confirmDialog follows it.
        sync.performClick()
        confirmDialog(activity)
        // The server's groups are polled, because the deletion completes after the dialog has
        // closed.
        waitUntil { serverGroups().isEmpty() }

        sync.performClick()
        waitUntil { serverGroups() == listOf("Kor") }
    }

    @Test
    fun clearingTheSearchLogEmptiesIt() {
        runBlocking { getKoin().get<SearchLogRepository>().createLogEntry(SearchSuggestion(name = "Kari Nordvik")) }

        val activity = registered.launchMain()
        val screen = activity.openPreferences(R.id.search_log_btn)
        screen.findPreference<Preference>(app.getString(R.string.preference_key_clear_search_log))!!.performClick()
        confirmDialog(activity)

        // Reads the local source directly, past the repository, to see the stored log itself.
        waitUntil { runBlocking { getKoin().get<SearchLogLocalSource>().getSearchLog() }.isEmpty() }
    }

    @Test
    fun permissionSwitchesMirrorTheGrantsAndAMissingGroupIsRequested() {
        val activity = registered.launchMain()
        val screen = activity.openSettings(R.id.permissions_btn).requireView()
        assertTrue(screen.findViewById<CompoundButton>(R.id.call_switch).isChecked)
        // The test grants no location permission, so that switch is off, while the call switch is
        // on.
        assertFalse(screen.findViewById<CompoundButton>(R.id.location_switch).isChecked)

        screen.findViewById<View>(R.id.location_permission).performClick()
        // The tap requests the whole LOCATION_PERMISSIONS list in one request, in its order.
        assertEquals(
            PermissionConstants.LOCATION_PERMISSIONS,
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
    }

    @Test
    fun mainMenuTaxiCallsTheTaxiNumber() {
        val activity = registered.launchMain()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.callTaxiFragment, 0)
        // Lets the navigation triggered by the menu item run before the taxi button is looked up.
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.call_taxi_button).performClick()

        // The started intent's data carries the dialled number as its scheme-specific part.
        assertEquals("+4700000000", shadowOf(activity).nextStartedActivity.data?.schemeSpecificPart)
    }

    // The battery reminder over the autosearch settings closes when the device turns; the screen stays.
    @Test
    fun batteryReminderClosesWhenTheDeviceTurns() {
        // A plain MainActivity is built here rather than registered.launchMain(); opening the
        // autosearch settings shows exactly one reminder dialog.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().openPreferences(R.id.autosearch_btn)
        // A lambda, so that each call reads the fragment manager of the activity as it is at that
        // moment, including after recreate.
        val reminders = { main.get().supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>() }
        assertEquals(1, reminders().size)

        main.recreate()
        ShadowLooper.idleMainLooper()
        // Compared with an empty list so that a failure prints any remaining dialogs.
        assertEquals(emptyList<CustomDialogFragment>(), reminders())
        assertTrue(main.get().shownFragment() is PreferencesContainerFragment)
    }

    /**
     * Lists only the names of the server's groups, so the tests can compare against plain strings.
     */
    private fun serverGroups() = runBlocking { getKoin().get<SmsGroupRemoteSource>().getRemoteGroups() }.map { it.smsGroup.name }

    private fun confirmDialog(activity: MainActivity) {
        ShadowLooper.idleMainLooper()
        // The dialog is a child of one of the activity's fragments, not a direct fragment of the
        // activity; single() fails if none or more than one is found.
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NavigationDialogFragment>().single() as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.dialog_confirm_btn).performClick()
        ShadowLooper.idleMainLooper()
    }
}
