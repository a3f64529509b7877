package com.ms1881.contacts.sync

import androidx.work.WorkInfo
import com.ms1881.AppRule
import com.ms1881.DeviceContacts
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.runWork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactSyncTest {
    @get:Rule
    val appRule = AppRule()

    private fun storedLocal() = runBlocking {
        getKoin().get<ContactsLocalSource>().getAllWithType(MSEntryType.LOCAL)
            .associate { it.msEntry.displayName to it.numbers.map { n -> n.fullNumber } }
    }

    @Test
    fun syncCopiesDeviceContactsAndDropsDeletedOnes() {
        val device = DeviceContacts()
        device.add(1, "Kari", "Nordvik", listOf("912 34 567"), email = "kari@example.no", street = "Storgata 1")
        device.add(2, "Ola", "Hansen", listOf("+46 70 123 45 67", "22 33 44 55"))
        device.add(3, "Uten", "Nummer")

        // The worker is built by Koin's worker factory, as MainActivity enqueues it.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(LocalContactSyncWorker.getWorkRequest()))
        assertEquals(
            mapOf(
                "Kari Nordvik" to listOf("+4791234567"),
                "Ola Hansen" to listOf("+46701234567", "+4722334455"),
            ),
            storedLocal()
        )
        val kari = runBlocking {
            getKoin().get<ContactsLocalSource>().getAllWithType(MSEntryType.LOCAL)
                .first { it.msEntry.displayName == "Kari Nordvik" }
        }
        assertEquals(listOf("kari@example.no"), kari.emails.map { it.emailString })
        assertEquals("Storgata 1", kari.addresses.single().address)
        assertFalse(getKoin().get<PreferenceLocalSource>().getSyncNeeded())

        // A contact deleted on the device leaves the store on the next sync.
        device.remove(2)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(LocalContactSyncWorker.getWorkRequest()))
        assertEquals(setOf("Kari Nordvik"), storedLocal().keys)

        // Also when another contact is added in its place, so the counts stay equal.
        device.remove(1)
        device.add(4, "Per", "Berg", listOf("913 45 678"))
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(LocalContactSyncWorker.getWorkRequest()))
        assertEquals(setOf("Per Berg"), storedLocal().keys)
    }
}
