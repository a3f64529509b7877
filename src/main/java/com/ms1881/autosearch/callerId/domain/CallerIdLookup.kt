package com.ms1881.autosearch.callerId.domain

import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.core.search.entities.getUnknownEntry
import com.ms1881.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Resolves a number to contact info. Device contacts are checked first, then a remote search. Any
 * remote result, or an unknown entry, is stored locally, so a later lookup finds it on the device.
 */
class CallerIdLookup(
    private val contactsLocalSource: ContactsLocalSource,
    private val searcher: MSSearcher
) {
    suspend operator fun invoke(
        phoneNumber: String,
        isOutgoing: Boolean
    ): ContactInfo? = withContext(Dispatchers.IO) {
        RemoteReporter1881.Logger.d("CallerIdLookup", "Performing lookup for -> " + StringUtils.getLogSafeNumber(phoneNumber))
        val msNumber = PhoneNumber.from(phoneNumber)
        // Invalid numbers return null without touching the device store or the network.
        if (!msNumber.isValid()) {
            return@withContext null
        }
        // Do a device lookup first
        val deviceInfo = contactsLocalSource.getContactsWithNumber(msNumber.number).firstOrNull()
        if (deviceInfo != null) {
            // Found the number in the Local Database Store
            return@withContext deviceInfo
        }

        // A lookup cancelled after the device check stops here, before the network call.
        ensureActive()

        // Do a remote Lookup of the number instead
        val searchMSEntry: RemoteEntry? = when (isOutgoing) {
            true -> searcher.autoSearchOutbound(phoneNumber)
            false -> searcher.autoSearchIncoming(phoneNumber)
        }
        // Fall back to an unknown entry when the search found nothing
        val msEntryToStore = searchMSEntry ?: getUnknownEntry(phoneNumber)

        // A lookup cancelled during the remote search stops here, so nothing is inserted into the
        // local store.
        ensureActive()

        // Store to local database
        val contactId = contactsLocalSource.insertContact(msEntryToStore)
        return@withContext contactsLocalSource.getContactWithId(contactId)
    }
}
