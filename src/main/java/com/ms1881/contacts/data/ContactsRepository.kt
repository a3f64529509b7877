/*
 * Saves search results into the local contact store and reads contacts back, with storage handled
 * by ContactsLocalSource and remote-id lookups by ContactsRemoteSource. A RemoteEntry is first
 * matched against stored contacts, so saving it again merges into the existing contact instead of
 * adding a duplicate; a ContactInfo is inserted directly. Reads come back as a deduplicated Flow
 * or as nullable single results.
 */
package com.ms1881.contacts.data

import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.sync.addDataNotStoredOnDevice
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.core.search.entities.toContactInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class ContactsRepository(
    private val contactsLocalSource: ContactsLocalSource,
    private val contactsRemoteSource: ContactsRemoteSource
) {
    suspend fun insertOrUpdateContact(entry: RemoteEntry): Long {
        // Look up an existing contact by first name and number, or by full name when there is no number
        val phoneNumber = entry.numbers.firstOrNull() ?: ""
        val existingContacts = if (phoneNumber.isNotBlank()) {
            // With a number, only the first space-separated word is matched, so "Ola Nordmann" is
            // looked up as "Ola" plus the entry's first number.
            val firstName = entry.entry.displayName.split(" ").firstOrNull() ?: ""
            contactsLocalSource.getContactWithNameAndNumber(firstName, phoneNumber)
        } else {
            contactsLocalSource.getContactWithNameAndNumber(entry.entry.displayName, "")
        }
        // Only the first match is merged; when merging yields null, -1 is returned and nothing is
        // written.
        if (existingContacts.isEmpty()) {
            return contactsLocalSource.insertContact(entry)
        } else {
            // Merge the remote data into the existing contact; -1 when there is nothing to merge
            return contactsLocalSource.insertContact(
                existingContacts.first().addDataNotStoredOnDevice(
                    entry.toContactInfo()
                ) ?: return -1
            )
        }
    }

    suspend fun insertOrUpdateContact(info: ContactInfo): Long {
        return contactsLocalSource.insertContact(info)
    }

    fun observeContact(id: Long): Flow<ContactInfo?> {
        // distinctUntilChanged drops emissions equal to the previous one, so collectors see only
        // real changes.
        return contactsLocalSource
            .observeContact(id)
            .distinctUntilChanged()
    }

    suspend fun getContactWithRemoteId(remoteId: String): ContactInfo? {
        // Any exception from the remote lookup becomes null, the same result as no match.
        return try {
            contactsRemoteSource.getContactWithRemoteId(remoteId)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getIdForContactWithRemoteId(remoteId: String) =
        contactsLocalSource.getIdForContactWithRemoteId(remoteId)
}
