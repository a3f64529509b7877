package com.ms1881.contacts.ui

import android.content.ContentValues
import android.provider.CallLog
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.AppRule
import com.ms1881.DeviceContacts
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.ui.contacts.ContactsFragment
import com.ms1881.home.HomeFragment
import com.ms1881.letWorkManagerRun
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.rowTexts
import com.ms1881.shownFragment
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
import org.robolectric.RuntimeEnvironment
import stubs.device.CallLogProvider

@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {
    private val registered = RegisteredApp()

    @get:Rule
    val appRule: RuleChain = RuleChain.outerRule(AppRule()).around(registered)

    @Test
    fun startSyncsDeviceContactsIntoTheTabWithMostUsedAndFavourites() {
        DeviceContacts().apply {
            add(1, "Kari", "Nordvik", listOf("912 34 567"))
            add(2, "Ola", "Hansen", listOf("22 33 44 55"))
        }
        // One outgoing call makes Ola the most used number.
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLogProvider.AUTHORITY)
        RuntimeEnvironment.getApplication().contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, "22334455")
            put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE)
            put(CallLog.Calls.DATE, System.currentTimeMillis())
        })
        letWorkManagerRun()
        // MainActivity enqueues the sync on reaching home; the tab then lists the synced numbers.
        val activity = registered.launchMain()
        val list = {
            (activity.shownFragment() as HomeFragment).childFragmentManager.fragments
                .filterIsInstance<ContactsFragment>().single()
                .requireView().findViewById<RecyclerView>(R.id.list)
        }
        val contacts = activity.getString(R.string.common_contacts)
        val mostUsed = activity.getString(R.string.most_used_contacts_header)
        val kari = "Kari Nordvik 912 34 567"
        val ola = "Ola Hansen 22 33 44 55"
        waitUntil { list().rowTexts().size == 5 }
        assertEquals(listOf(mostUsed, ola, contacts, kari, ola), list().rowTexts())
        // The rows are laid out on the tab, not only bound.
        waitUntil { list().childCount > 0 }
        assertTrue(list().getChildAt(0).isShown && list().getChildAt(0).height > 0)

        runBlocking {
            val stored = getKoin().get<ContactsLocalSource>().getAllWithType(MSEntryType.LOCAL)
                .first { it.msEntry.displayName == "Kari Nordvik" }
            getKoin().get<NumberRepo>().updateNumber(stored.numbers.single().copy(favorite = true))
        }
        val favourites = activity.getString(R.string.favorite_contacts_header)
        waitUntil { list().rowTexts() == listOf(favourites, kari, mostUsed, ola, contacts, kari, ola) }
    }
}
