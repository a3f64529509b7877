/*
 * Conference flows are turned into LiveData that is collected on the IO dispatcher. Screen state
 * is kept in MutableLiveData: the active and template conference UUIDs, and an editable member
 * list. Each edit to the member list copies the current value, changes the copy and sets it back,
 * so observers always get a new list. Other suspend methods hand off to the two repositories.
 */
package com.ms1881.groups.conferences.data.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.toMemberContact
import com.ms1881.groups.conferences.data.PhoneConferenceRepository
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.numberentry.domain.entities.NumberInfo
import kotlinx.coroutines.Dispatchers

class ConferenceViewModel(
    private val conferenceRepo: PhoneConferenceRepository,
    private val numberRepo: NumberRepo
) : ViewModel() {

    private val _contacts = MutableLiveData<List<NumberInfo>>(emptyList())
    val contacts: LiveData<List<NumberInfo>>
        get() = _contacts

    suspend fun fetchContacts() {
        // Setting value must happen on the main thread, so this has to be called from a coroutine
        // running there.
        _contacts.value = numberRepo.getAllNumbers()
    }

    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val conferences: LiveData<List<ConferenceWithParticipants>> =
        conferenceRepo.observeConferences().asLiveData(Dispatchers.IO)

    val hasConferences: LiveData<Boolean> =
        conferenceRepo.hasConferences().asLiveData(Dispatchers.IO)

    val hasUpcomingConferences: LiveData<Boolean> =
        conferenceRepo.hasUpcomingConferences().asLiveData(Dispatchers.IO)

    val hasCompletedConferences: LiveData<Boolean> =
        conferenceRepo.hasCompletedConferences().asLiveData(Dispatchers.IO)

    private var _activeConferenceUUID = MutableLiveData<String>()
    val activeConferenceUUID: LiveData<String>
        get() = _activeConferenceUUID

    fun setActiveConferenceUUID(uuid: String) {
        _activeConferenceUUID.value = uuid
    }

    fun clearAll() {
        // The two UUIDs and the member list all change at once.
        setActiveConferenceUUID("")
        setTemplateConferenceUUID("")
        clearMemberList()
    }

    private var _templateConferenceUUID = MutableLiveData<String>()
    val templateConferenceUUID: LiveData<String>
        get() = _templateConferenceUUID

    fun setTemplateConferenceUUID(uuid: String) {
        _templateConferenceUUID.value = uuid
    }

    private var _memberContactList = MutableLiveData<List<MemberContact>>()
    val memberContactList: LiveData<List<MemberContact>>
        get() = _memberContactList

    /**
     * A null current value counts as empty. Duplicates are kept: adding [A, B] to [A] gives [A, A,
     * B].
     */
    fun addMembersToList(list: List<MemberContact>) {
        _memberContactList.apply {
            (value?.toMutableList() ?: mutableListOf()).run {
                addAll(list)
                // Set at once on the main thread, so the next edit reads this list.
                value = this
            }
        }
    }

    fun removeMemberFromList(member: MemberContact) {
        _memberContactList.apply {
            (value?.toMutableList() ?: mutableListOf()).run {
                // Only the first equal element is removed, and nothing happens if the member is
                // absent.
                remove(member)
                value = this
            }
        }
    }

    fun clearMemberList() {
        // Sets an empty list rather than null, so observers see an empty member list.
        _memberContactList.value = mutableListOf()
    }

    /**
     * The contact ids are looked up in the number repository, turned into members and appended to
     * the current list.
     */
    suspend fun addConferenceContacts(list: List<Long>) =
        addMembersToList(
            numberRepo.getNumberInfosWithContactIds(list).map { it.toMemberContact() }
        )

    suspend fun getConference(uuid: String) =
        conferenceRepo.getConference(uuid)

    suspend fun cancelConference(uuid: String) =
        conferenceRepo.cancelConference(uuid)

    /**
     * The member's number goes through PhoneNumber.from, and an empty string is used if that
     * yields nothing. The result is the first match, or null if there is none.
     */
    suspend fun getContactInfoForGroupMember(contact: MemberContact) =
        numberRepo.getContactWithNameAndNumber(
            contact.name, PhoneNumber.from(listOf(contact.number)).firstOrNull()?.number ?: ""
        ).firstOrNull()

}
