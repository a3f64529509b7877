/*
 * Loads recent call entries and inbox SMS entries, attaches matching contact info to each one, and
 * publishes the lists through shared flows. Subscribing to smsEntries or callEntries starts a
 * fetch in GlobalScope that reads up to 400 rows, resolves contacts through a per-instance cache
 * and emits the list. Per-number history merges both logs, newest first.
 */
package com.ms1881.calllog.data

import com.ms1881.calllog.data.entities.CallEntry
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.calllog.data.entities.LogType
import com.ms1881.calllog.data.entities.SmsEntry
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.mainmenu.fragments.preferences.developer.DevPreferenceLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.toList

class CallAndSmsLogRepository(
  private val callLogLocalSource: CallLogLocalSource,
  private val smsLogLocalSource: SmsLogLocalSource,
  private val contactsLocalSource: ContactsLocalSource,
  private val devPreferenceLocalSource: DevPreferenceLocalSource
) {

  /**
   * Keyed by searchable number and shared by fetches running on the IO dispatcher.
   */
  private val _numberToContactInfoCache = HashMap<String, ContactInfo>()

  // region call and sms entries
  private val _smsEntries = MutableSharedFlow<List<SmsEntry>>()
  /**
   * The fetch is launched only after the subscriber is registered, so the emission reaches it.
   * Without replay, an emission made before that point would be lost. Each new subscription
   * triggers another fetch.
   */
  val smsEntries: Flow<List<SmsEntry>> get() = _smsEntries
    .onSubscription { GlobalScope.launch { fetchSmsEntries() } }
    .distinctUntilChanged()

  private val _callEntries = MutableSharedFlow<List<CallEntry>>()
  val callEntries: Flow<List<CallEntry>> get() = _callEntries
    .onSubscription { GlobalScope.launch { fetchCallEntries() } }
    .distinctUntilChanged()
  // endregion

  // region public
  suspend fun getAllLogEntriesForNumber(number: String): List<LogEntry> = withContext(Dispatchers.IO) {
    // The merge interleaves the two sources in arrival order, and the sort afterwards restores
    // newest-first order.
    merge(
      callLogLocalSource.getLogForNumber(number),
      smsLogLocalSource.getLogForNumber(number)
    )
      .toList()
      .sortedByDescending { logEntry -> logEntry.timestamp }
  }
  // endregion

  // region internal
  private suspend fun fetchCallEntries() = withContext(Dispatchers.IO) {
    val ms = System.currentTimeMillis()
    val entries = callLogLocalSource
      .getCallLog(400)
      .map { callLog ->
        callLog.apply {
          // Apply changes the entry in place and returns that same entry.
          contact = getContactInfoForNumber(callLog.searchableNumber)
        }
      }
      .toList()
    verboseLog("fetchCallEntries(entries:${entries.size}) - ${System.currentTimeMillis() - ms}ms")
    _callEntries.emit(entries)
  }

  private suspend fun fetchSmsEntries() = withContext(Dispatchers.IO) {
    val ms = System.currentTimeMillis()
    val entries = smsLogLocalSource
      .getSmsLog(400)
      .filter { smsLog -> smsLog.type == LogType.Sms.Inbox }
      .map { smsLog ->
        smsLog.apply {
          contact = getContactInfoForNumber(smsLog.searchableNumber)
        }
      }
      .toList()
    verboseLog("fetchSmsEntries(entries:${entries.size}) - ${System.currentTimeMillis() - ms}ms")
    _smsEntries.emit(entries)
  }

  private suspend fun getContactInfoForNumber(number: String): ContactInfo? {
    // Blank numbers skip the lookup and are never cached.
    if (number.isBlank()) return null

    val cachedInfo = _numberToContactInfoCache[number]
    if (_numberToContactInfoCache.containsKey(number)) {
      return cachedInfo
    }

    val contactInfo = contactsLocalSource
      .getContactsWithNumber(number)
      .firstOrNull()

    // Only hits are stored, so a number with no contact is queried again on every fetch.
    if (contactInfo != null)
      _numberToContactInfoCache[number] = contactInfo

    return contactInfo
  }
  // endregion
}
