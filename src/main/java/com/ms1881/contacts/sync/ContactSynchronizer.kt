/*
 * Refreshes the app's stored LOCAL contacts from the device contact list on the IO dispatcher.
 * Device contacts with at least one number are merged with stored data, stored entries no longer
 * on the device are deleted, and the merged list is written back. Only then is the syncNeeded
 * preference cleared, so a sync that throws leaves it set.
 */
package com.ms1881.contacts.sync

import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.data.device.GetAllDeviceContacts
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.mainmenu.PreferenceLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactSynchronizer(
    private val contactsLocalSource: ContactsLocalSource,
    private val getAllContactsInteractor: GetAllDeviceContacts,
    private val preferenceLocalSource: PreferenceLocalSource
) {
    suspend fun sync() {
        withContext(Dispatchers.IO) {
            val localStoredEntries = contactsLocalSource.getAllWithType(MSEntryType.LOCAL)
            val allDeviceContacts = getAllContactsInteractor.getAllDeviceContacts()

            val contactsFilteredForNoNumbers = allDeviceContacts.filter { it.numbers.isNotEmpty() }
            val listWithDataFromDB = contactsFilteredForNoNumbers.addDataNotStoredOnDevice(
                copyFrom = localStoredEntries
            )

            // Example: stored rawIds 5 and 9 with merged device rawIds 5 and 12 give groups of 2,
            // 1 and 1. The entry with rawId 12 is dropped by the filter because it is not a stored
            // entry, so only 9 is deleted. Two stored entries that share a rawId are never deleted
            // here.
            if (localStoredEntries.isNotEmpty()) {
                // Stored entries whose rawId occurs only once are gone from the device
                val comparedLists = localStoredEntries + listWithDataFromDB
                val entriesByRawId =
                    comparedLists.groupBy { it.msEntry.rawId }
                val entriesWithoutCounterpart =
                    entriesByRawId.filter { it.value.size == 1 }
                val localStoredEntriesToDelete =
                    entriesWithoutCounterpart.values.flatten()
                        .filter { it in localStoredEntries }
                localStoredEntriesToDelete.forEach {
                    contactsLocalSource.deleteEntry(localId = it.msEntry.localId)
                }
            }

            contactsLocalSource.syncLocal(
                list = listWithDataFromDB
            )

            preferenceLocalSource.syncNeeded = false
        }
    }

    fun needsSync() = preferenceLocalSource.syncNeeded
}
