/*
 * Backs a contact details screen. It resolves one contact into entry from a local id, a remote id
 * or a passed-in object. Around that contact, the screen can load call and SMS history, look up
 * organisation info remotely, save the contact and flip a number's favorite flag. fetchLogs and
 * updateContact read entry.value, so they only see the contact once entry is observed and has
 * emitted.
 */
package com.ms1881.details.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import com.ms1881.calllog.data.CallAndSmsLogRepository
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.hasAboutInfo
import com.ms1881.contacts.sync.addDataNotStoredOnDevice
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.toContactInfo
import com.ms1881.location.streetview.Coordinates
import com.ms1881.numberentry.domain.NumberRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class DetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    contactId: Long,
    remoteId: String,
    info: ContactInfo?,
    private val searcher: MSSearcher,
    private val contactRepo: ContactsRepository,
    private val logRepo: CallAndSmsLogRepository,
    private val numberRepo: NumberRepo,
) : ViewModel() {

    /**
     * The source follows precedence: a positive contactId wins even when remoteId or info are also
     * given. For example, contactId 0 with remoteId "abc" fetches once by remote id, and with
     * neither id nor info the value is null.
     */
    val entry = when {
        contactId > 0 -> contactRepo.observeContact(contactId)
                .asLiveData(Dispatchers.IO)

        remoteId.isNotBlank() -> liveData { emit(contactRepo.getContactWithRemoteId(remoteId)) }
        info != null -> liveData { emit(info) }
        else -> liveData { emit(null) }
    }

    private val _remoteInfo = MutableLiveData<ContactInfo>()
    val remoteInfo: LiveData<ContactInfo> get() = _remoteInfo

    suspend fun toggleFavorite(number: PhoneNumber) {
        // Stores a copy with the flag inverted; the number object passed in keeps its old flag.
        numberRepo.updateNumber(number.copy(favorite = !number.favorite))
    }

    suspend fun updateContact(info: ContactInfo?) {
        if (info == null) return
        // Merge in data the device contact doesn't hold before saving
        val new = addDataNotStoredOnDevice(addDataNotStoredOnDevice(info, entry.value), additional1881Data)!!
        // Only a result other than -1 counts as stored. tryEmit uses the one-slot extra buffer
        // instead of suspending, and an emission with no active collector is dropped.
        if (contactRepo.insertOrUpdateContact(new) != -1L) _contactHasBeenAdded.tryEmit(true)
    }

    /**
     * Emits true each time updateContact has stored a contact; nothing is replayed to a new
     * collector.
     */
    private val _contactHasBeenAdded = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val contactHasBeenAdded: SharedFlow<Boolean> get() = _contactHasBeenAdded

    suspend fun getRemoteInfo(info: ContactInfo): Boolean {
        val numbers = info.numbers.map { it.fullNumber }
        if (numbers.isEmpty()) {
            return false
        } else {
            // Only the first number is searched; any further numbers are ignored.
            val toSearch = numbers.firstOrNull().toString()
            val search =
                toSearch.let { searcher.autoSearchIncoming(it) }?.toContactInfo()
            // remoteInfo is updated only when the match has organisation about info; otherwise it
            // keeps its previous value. postValue lets this run off the main thread.
            if (search?.orgInfo?.hasAboutInfo == true) {
                _remoteInfo.postValue(search)
                return true
            }
        }
        return false
    }

    private val _logs = MutableLiveData<List<LogEntry>>(listOf())
    val logs: LiveData<List<LogEntry>> = _logs

    suspend fun fetchLogs() {
        // Merges the log entries of every number on the contact, newest first. With no contact or
        // a null number list, logs becomes null rather than empty. Setting value requires the main
        // thread.
        _logs.value = entry.value?.let { entry ->
            entry.numbers?.map { number ->
                logRepo.getAllLogEntriesForNumber(number.fullNumber)
            }?.flatMap { it }
                ?.sortedByDescending { it.timestamp }
                ?.toList()
        }
    }

    /**
     * Set by the caller; updateContact merges it into every save.
     */
    var additional1881Data: ContactInfo? = null

    /**
     * These are held for the screen; nothing in this class reads them.
     */
    var mapCoordinates: Coordinates? = null
    var streetViewString: String? = null
    var streetViewUrl: String? = null
}
