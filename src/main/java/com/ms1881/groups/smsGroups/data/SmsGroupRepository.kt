package com.ms1881.groups.smsGroups.data

import com.ms1881.groups.common.data.GroupContactLocalSource
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.domain.entities.uuid
import com.ms1881.groups.smsGroups.data.local.SmsGroupLocalSource
import com.ms1881.groups.smsGroups.data.remote.SmsGroupRemoteSource
import com.ms1881.mainmenu.PreferenceLocalSource
import kotlinx.coroutines.flow.Flow

class SmsGroupRepository(
    private val smsGroupLocalSource: SmsGroupLocalSource,
    private val groupContactLocalSource: GroupContactLocalSource,
    private val remoteSource: SmsGroupRemoteSource,
    private val preferenceLocalSource: PreferenceLocalSource
) {
    suspend fun fetchRemoteGroups() {
        // Each remote group is written over its local copy.
        if (!preferenceLocalSource.getSaveGroupsRemoteEnabled()) return
        val remoteGroups = remoteSource.getRemoteGroups()
        remoteGroups.forEach { smsGroupLocalSource.createOrUpdateGroup(it) }
    }

    suspend fun getGroup(id: Long?): SmsGroupWithMembers? {
        return smsGroupLocalSource.getSmsGroup(id)
    }

    fun observeSmsGroups(): Flow<List<SmsGroupWithMembers>> {
        return smsGroupLocalSource.observeGroups()
    }

    suspend fun createOrUpdateSmsGroup(smsGroupWithContacts: SmsGroupWithMembers): Long {
        // A null id from the local save becomes -1, and that id is returned even when the remote
        // steps fail.
        val smsGroupId: Long = smsGroupLocalSource.createOrUpdateGroup(smsGroupWithContacts) ?: -1
        try {
            if (preferenceLocalSource.getSaveGroupsRemoteEnabled()) {
                val contacts = smsGroupLocalSource.getGroupContacts(smsGroupId)
                // Contacts stored locally that are no longer members of the group
                val filteredContacts = contacts.filter { localContact ->
                    !smsGroupWithContacts.members.any { localContact.memberContact.uuid == it.memberContact.uuid }
                }
                // Contacts are deleted remotely before the group is saved, so members dropped
                // locally (matched by uuid) are removed on the remote side too.
                remoteSource.deleteContacts(smsGroupWithContacts.uuid, filteredContacts.map { it.memberContact })
                remoteSource.saveGroupRemote(smsGroupWithContacts)
            }
        } catch (e: Exception) {
        }
        return smsGroupId
    }

    /**
     * Uploads even when remote saving is turned off; an exception from one group stops the rest.
     */
    suspend fun syncAllGroups() {
        val groups = smsGroupLocalSource.getSmsGroups()
        groups.forEach {
            remoteSource.saveGroupRemote(it)
        }
    }

    suspend fun deleteSmsGroup(smsGroupWithContacts: SmsGroupWithMembers) {
        try {
            smsGroupLocalSource.deleteGroup(smsGroupWithContacts)
            deleteGroupContacts(smsGroupWithContacts.smsGroup.smsGroupUUID)
        } catch (e: Exception) {
            return
        }

        try {
            if (preferenceLocalSource.getSaveGroupsRemoteEnabled()) {
                remoteSource.deleteGroup(smsGroupWithContacts)
            }
        } catch (e: Exception) {
        }
    }

    suspend fun deleteGroupsRemote() {
        remoteSource.deleteAllGroupsRemote()
    }

    suspend fun deleteGroupContact(smsGroupUuid: String, groupMemberContact: MemberContact) {
        // The local delete happens whatever the remote-save setting is.
        groupContactLocalSource.deleteGroupContactWithUUID(groupMemberContact.uuid)
        if (!preferenceLocalSource.getSaveGroupsRemoteEnabled()) return
        remoteSource.deleteContacts(smsGroupUuid, listOf(groupMemberContact))
    }

    private suspend fun deleteGroupContacts(uuid: String) {
        groupContactLocalSource.deleteGroupContacts(uuid)
    }

    suspend fun getGroupMembers(uuids: List<String>): List<GroupMemberContact> {

        return groupContactLocalSource.getGroupContactsFromUUIDS(uuids)
    }
}
