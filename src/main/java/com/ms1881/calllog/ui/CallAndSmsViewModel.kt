/*
 * Exposes the call and SMS logs as LiveData and looks up caller details for unknown numbers. Both
 * the full lists and the per-entry updates are collected on the IO dispatcher. lookupNumberInfo
 * writes each lookup result to the contacts store, attaches it to the entry and pushes that entry
 * into one shared update stream. Two filtered views split that stream into call and SMS updates.
 */
package com.ms1881.calllog.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.ms1881.calllog.data.CallAndSmsLogRepository
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.calllog.data.entities.LogType
import com.ms1881.calllog.data.entities.getUniqueUnknownEntries
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.getUnknownEntry
import com.ms1881.core.search.entities.toContactInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter

class CallAndSmsViewModel(
    callLogRepo: CallAndSmsLogRepository,
    private val searcher: MSSearcher,
    private val contactsRepository: ContactsRepository,
) : ViewModel() {
    /**
     * With no replay, an entry emitted while nobody observes the matching LiveData is dropped, not
     * buffered.
     */
    private val _updatedLogEntries = MutableSharedFlow<LogEntry>()

    val smsLogEntries = callLogRepo.smsEntries.asLiveData(Dispatchers.IO)
    val updatedSmsEntries: LiveData<LogEntry> = _updatedLogEntries
        .filter { it.type is LogType.Sms }
        .asLiveData(Dispatchers.IO)

    val callLogEntries = callLogRepo.callEntries.asLiveData(Dispatchers.IO)

    val updatedCallEntries = _updatedLogEntries
        .filter { it.type is LogType.Call }
        .asLiveData(Dispatchers.IO)

    /**
     * Suspends for each remote search and contact write in turn, so entries are handled one after
     * another.
     */
    suspend fun lookupNumberInfo(entries: List<LogEntry>) {
        entries
            .filterNot { it.isServiceNumber() }
            .getUniqueUnknownEntries().forEach {
                // Outbound entries and incoming entries go through different searcher calls.
                val remoteEntry = if (it.isOutboundType) {
                    searcher.autoSearchOutbound(it.searchableNumber)
                } else {
                    searcher.autoSearchIncoming(it.searchableNumber)
                }

                if (remoteEntry != null) {
                    val contactId = contactsRepository.insertOrUpdateContact(remoteEntry)
                    it.contact = remoteEntry.toContactInfo(contactId)
                    _updatedLogEntries.emit(it)
                } else if (it.isUnknownCaller()) {
                    val unkEntry = getUnknownEntry(it.searchableNumber)
                    val contactId = contactsRepository.insertOrUpdateContact(unkEntry)
                    it.contact = unkEntry.toContactInfo(contactId)
                    _updatedLogEntries.emit(it)
                }
            }
    }
}
