/*
 * Holds the state of the SMS group screens: the device number list, the repository's live group
 * list and one group being edited. The edited group lives only in memory until saveGroup persists
 * it. Add and remove calls change it in place, then reassign the LiveData so observers see the
 * change. Values are written with value rather than posted, so callers must run on the main
 * thread.
 */
package com.ms1881.groups.smsGroups.data.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.toMemberContact
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.domain.entities.addGroupContact
import com.ms1881.groups.smsGroups.data.domain.entities.uuid
import com.ms1881.groups.smsGroups.data.domain.entities.removeGroupContact
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.numberentry.domain.entities.NumberInfo

class SmsGroupsViewModel(
    private val smsGroupRepo : SmsGroupRepository,
    private val numberRepo: NumberRepo): ViewModel() {
    private val _contacts = MutableLiveData<List<NumberInfo>>(emptyList())
    val contacts: LiveData<List<NumberInfo>> get() = _contacts
    val groups = smsGroupRepo.observeSmsGroups().asLiveData()
    /**
     * Null when no group is being edited; addGroupMember then starts a fresh unsaved group.
     */
    private var _activeSmsGroup = MutableLiveData<SmsGroupWithMembers?>()
    val activeSmsGroup: LiveData<SmsGroupWithMembers?> get() = _activeSmsGroup


    suspend fun fetchContacts() {
        _contacts.value = numberRepo.getAllNumbers()
    }

    suspend fun syncGroups() {
        smsGroupRepo.fetchRemoteGroups()
    }

    fun setActiveGroup(smsGroup: SmsGroupWithMembers) {
        _activeSmsGroup.value = smsGroup
    }

    fun clearActiveGroup() {
        _activeSmsGroup.value = null
    }

    suspend fun saveGroup(smsGroup: SmsGroupWithMembers): Long = smsGroupRepo.createOrUpdateSmsGroup(smsGroup)

    suspend fun deleteGroup(smsGroup: SmsGroupWithMembers) = smsGroupRepo.deleteSmsGroup(smsGroup)

    suspend fun getGroup(groupId: Long?) = smsGroupRepo.getGroup(groupId)

    fun removeMemberFromActiveGroup(contact: MemberContact) {
        _activeSmsGroup.value?.removeGroupContact(contact)
        // Reassigning the same object is what notifies observers, since removeGroupContact changes
        // the group without producing a new value.
        _activeSmsGroup.value = _activeSmsGroup.value
    }

    fun addGroupMember(contact: MemberContact) {
        val group = activeSmsGroup.value ?: SmsGroupWithMembers(SmsGroup(), mutableListOf())
        group.addGroupContact(contact)
        _activeSmsGroup.value = group
    }

    suspend fun deleteGroupMember(contact: MemberContact) {
        val group = activeSmsGroup.value
        if (group != null) {
            group.removeGroupContact(contact)
            // Unlike removeMemberFromActiveGroup, this also deletes the contact from storage,
            // using the group's uuid.
            smsGroupRepo.deleteGroupContact(group.uuid, contact)
        }
        _activeSmsGroup.value = group
    }

    /**
     * Looks up the stored contact by name and by the first parsed number, giving null when nothing
     * matches.
     */
    suspend fun getContactInfoForGroupMember(contact: MemberContact) = numberRepo.getContactWithNameAndNumber(
        contact.name,
        PhoneNumber.from(listOf(contact.number)).firstOrNull()?.number ?: "").firstOrNull()

    /**
     * Each result goes through addGroupMember. With no active group, the first contact creates one
     * and the rest join it.
     */
    suspend fun addGroupContacts(contactIds: List<Long>) {
        numberRepo.getNumberInfosWithContactIds(contactIds).map {
            addGroupMember(it.toMemberContact())
        }
    }
}
