/*
 * Builds the widget's recent call and SMS lists, each entry tagged with the contact matching its
 * searchable number. Both lists are loaded on the IO dispatcher and can be merged newest first;
 * contact lookups share one cache per repository.
 */
package com.ms1881.widgets.listwidget.data

import com.ms1881.calllog.data.entities.CallEntry
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.calllog.data.entities.SmsEntry
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.ContactInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetLogRepository(
    private val callLogSource: WidgetCallLogSource,
    private val smsLogSource: WidgetSmsLogSource,
    private val contactsLocalSource: ContactsLocalSource,
) {

    /**
     * Stores only successful lookups, so a number with no matching contact is searched again on
     * every load.
     */
    private val _numberToContactInfoCache = hashMapOf<String, ContactInfo>()

    suspend fun getFirstCallLogEntries(): List<CallEntry> = withContext(Dispatchers.IO) {
        callLogSource.getCallLog()
            .map { entry ->
                entry.contact = getContactInfoForNumber(entry.searchableNumber)
                entry
            }
    }

    suspend fun getFirstSMSEntries(): List<SmsEntry> = withContext(Dispatchers.IO) {
        smsLogSource.getSmsLog()
            .map { entry ->
                entry.contact = getContactInfoForNumber(entry.searchableNumber)
                entry
            }
    }


    /**
     * Calls load before SMS, so SMS lookups can reuse contacts cached from calls; timestamps 500
     * (call) and 300 (SMS) give the call first.
     */
    suspend fun getAllEntries(): List<LogEntry> = withContext(Dispatchers.IO) {
        val calls = getFirstCallLogEntries()
        val sms = getFirstSMSEntries()
        (calls + sms).sortedByDescending { it.timestamp }
    }


    private suspend fun getContactInfoForNumber(
        phoneNumber: String
    ): ContactInfo? {
        // A blank number skips the contact search and leaves the entry's contact null.
        if (phoneNumber.isBlank()) return null

        // get from the cache...
        if (_numberToContactInfoCache.containsKey(phoneNumber)) {
            return _numberToContactInfoCache[phoneNumber]
        }

        // since not in cache, search contacts..
        val contactInfo = contactsLocalSource.getContactsWithNumber(phoneNumber).firstOrNull()

        if (contactInfo != null) {
            _numberToContactInfoCache[phoneNumber] = contactInfo
        }

        return contactInfo
    }
}
