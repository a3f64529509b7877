package com.ms1881.mainmenu

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.autosearch.registerAtStandIn
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.groups.smsGroups.data.remote.SmsGroupRemoteSource
import com.ms1881.home.searchLog.data.SearchLogLocalSource
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.main.MainActivity
import com.ms1881.utils.dialogs.NavigationDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.DirectoryServer

/**
 * The settings screens reached from the home toolbar, for a user registered at the stand-in
 * server; the dialogs are confirmed as the user would.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val appRule = AppRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: DirectoryServer

    @Before
    fun setUp() {
        server = registerAtStandIn()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun groupSyncOffDeletesTheServersGroupsAndOnUploadsThem() {
        runBlocking {
            getKoin().get<SmsGroupRepository>().createOrUpdateSmsGroup(SmsGroupWithMembers(SmsGroup(name = "Kor"), emptyList()))
        }
        assertEquals(listOf("Kor"), serverGroups())

        val (activity, screen) = openSettings(R.id.group_sync_btn)
        val sync = screen.findPreference<SwitchPreference>(app.getString(R.string.preference_key_group_sync_enabled))!!
        sync.performClick()
        confirmDialog(activity)
        awaitMain { serverGroups().isEmpty() }

        sync.performClick()
        awaitMain { serverGroups() == listOf("Kor") }
    }

    @Test
    fun clearingTheSearchLogEmptiesIt() {
        runBlocking { getKoin().get<SearchLogRepository>().createLogEntry(SearchSuggestion(name = "Kari Nordvik")) }

        val (activity, screen) = openSettings(R.id.search_log_btn)
        screen.findPreference<Preference>(app.getString(R.string.preference_key_clear_search_log))!!.performClick()
        confirmDialog(activity)

        awaitMain { runBlocking { getKoin().get<SearchLogLocalSource>().getSearchLog() }.isEmpty() }
    }

    @Test
    fun mainMenuTaxiCallsTheTaxiNumber() {
        val activity = openHome()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.callTaxiFragment, 0)
        idleMain()
        activity.findViewById<View>(R.id.call_taxi_button).performClick()

        assertEquals("+4700000000", shadowOf(activity).nextStartedActivity.data?.schemeSpecificPart)
    }

    private fun serverGroups() = runBlocking { getKoin().get<SmsGroupRemoteSource>().getRemoteGroups() }.map { it.smsGroup.name }

    private fun confirmDialog(activity: MainActivity) {
        idleMain()
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NavigationDialogFragment>().single() as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.dialog_confirm_btn).performClick()
        idleMain()
    }
}
