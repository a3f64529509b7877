/*
 * Opens MainActivity straight onto the dialer through the INTENT_LAUNCH_DIALER extra and checks
 * that T9 key presses narrow the stored numbers to matching names. A visit count kept in
 * PreferenceLocalSource makes the dialer offer a shortcut. When confirmed, the shortcut is pinned
 * with the same extra and the count resets.
 */
package com.ms1881.numberentry.ui.dialer

import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher
import com.ms1881.main.MainActivity
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.rowTexts
import com.ms1881.shownFragment
import com.ms1881.utils.dialogs.DialerShortcutDialogFragment
import com.ms1881.view.dialer.T9Dialer
import com.ms1881.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The dialer: opened as its pinned shortcut opens it, T9 keys filter the stored numbers by name; the
 * shortcut itself is offered from the SHORTCUT_OFFER_COUNT-th visit on.
 */
@RunWith(RobolectricTestRunner::class)
class DialerFragmentTest {
    private val registered = RegisteredApp()

    @get:Rule
    val appRule: RuleChain = RuleChain.outerRule(AppRule()).around(registered)

    @Test
    fun t9KeysFilterStoredNumbers() {
        runBlocking {
            val searcher = getKoin().get<MSSearcher>()
            val contacts = getKoin().get<ContactsRepository>()
            // Numbers called out are stored with the server's entry (Kari Nordvik, Per Fjellberg).
            listOf("91234567", "93456789").forEach { contacts.insertOrUpdateContact(searcher.autoSearchOutbound(it)!!) }
        }
        // Built directly with Robolectric rather than through launchMain, so the launch intent can
        // carry the dialer extra.
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("INTENT_LAUNCH_DIALER", true)).setup().get()
        assertEquals(R.id.dialerFragment, activity.navController.currentDestination?.id)
        val dialer = activity.findViewById<T9Dialer>(R.id.entries_dialer)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Cuts each row at its first digit or plus sign, so "Kari Nordvik +4791234567" becomes
        // "Kari Nordvik"; the set makes row order irrelevant.
        fun names() = list.rowTexts().map { row -> row.takeWhile { !it.isDigit() && it != '+' }.trim() }.toSet()
        waitUntil { names() == setOf("Kari Nordvik", "Per Fjellberg") }

        // K-A-R: 5 2 7
        listOf(R.id.t9_dialer_tile_5, R.id.t9_dialer_tile_2, R.id.t9_dialer_tile_7)
            .forEach { dialer.findViewById<View>(it).performClick() }

        // Keys 5, 2 and 7 carry K, A and R, so only Kari still matches.
        assertEquals("527", dialer.input)
        waitUntil { names() == setOf("Kari Nordvik") }
    }

    @Test
    fun fifthVisitOffersTheDialerShortcutAndPinsIt() {
        val prefs = getKoin().get<PreferenceLocalSource>()
        // Records SHORTCUT_OFFER_COUNT - 1 earlier visits, so the navigation below is the visit
        // that triggers the offer.
        repeat(DialerFragment.SHORTCUT_OFFER_COUNT - 1) { prefs.incrementDialerCount() }
        val activity = registered.launchMain()
        activity.navController.navigate(R.id.dialerFragment)
        waitUntil { activity.navController.currentDestination?.id == R.id.dialerShortcutDialogFragment }

        // The shortcut dialog shares its fragment manager with the shown fragment.
        val dialog = activity.shownFragment().parentFragmentManager.fragments
            .filterIsInstance<DialerShortcutDialogFragment>().single().requireDialog()
        dialog.findViewById<View>(R.id.dialog_confirm_btn).performClick()

        val pinned = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertTrue(pinned.intent!!.getBooleanExtra("INTENT_LAUNCH_DIALER", false))
        // Pinning resets the visit count to 0.
        assertEquals(0, prefs.getDialerAccessCount())
    }
}
