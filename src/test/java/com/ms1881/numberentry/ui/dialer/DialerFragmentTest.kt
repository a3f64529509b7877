package com.ms1881.numberentry.ui.dialer

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.AppRule
import com.ms1881.AppStart
import com.ms1881.R
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher
import com.ms1881.main.MainActivity
import com.ms1881.view.dialer.T9Dialer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.DirectoryServer

/**
 * The dialer opened as the pinned shortcut opens it: T9 keys filter the stored numbers by name.
 */
@RunWith(RobolectricTestRunner::class)
class DialerFragmentTest {
    @get:Rule
    val appRule = AppRule()

    private lateinit var server: DirectoryServer

    @Before
    fun setUp() {
        server = DirectoryServer.start(0)
        AppStart.registered(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun t9KeysFilterStoredNumbers() {
        runBlocking {
            val searcher = getKoin().get<MSSearcher>()
            val contacts = getKoin().get<ContactsRepository>()
            // Numbers called out are stored with the server's entry (Kari Nordvik, Per Fjellberg).
            listOf("91234567", "93456789").forEach { contacts.insertOrUpdateContact(searcher.autoSearchOutbound(it)!!) }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("INTENT_LAUNCH_DIALER", true)).setup().get()
        assertEquals(R.id.dialerFragment, activity.navController.currentDestination?.id)
        val dialer = AppStart.waitFor { activity.findViewById<T9Dialer>(R.id.entries_dialer) }
        val list = activity.findViewById<RecyclerView>(R.id.list)
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        AppStart.waitFor { names().takeIf { it.toSet() == setOf("Kari Nordvik", "Per Fjellberg") } }

        // K-A-R: 5 2 7
        listOf(R.id.t9_dialer_tile_5, R.id.t9_dialer_tile_2, R.id.t9_dialer_tile_7)
            .forEach { dialer.findViewById<android.view.View>(it).performClick() }

        assertEquals("527", dialer.input)
        assertEquals(setOf("Kari Nordvik"), AppStart.waitFor { names().toSet().takeIf { it.size == 1 } })
    }
}
