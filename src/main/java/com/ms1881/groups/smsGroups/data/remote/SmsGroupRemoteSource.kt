/*
 * Sends SMS groups and their member contacts to a remote service and reads them back, with every
 * call moved onto the IO dispatcher. Saving creates the group first and then its contacts.
 * Deleting removes the contacts first and then the group.
 */
package com.ms1881.groups.smsGroups.data.remote

import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.toTGroupContact
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.domain.entities.uuid
import com.ms1881.groups.smsGroups.data.remote.entities.TSmsGroupResponse
import com.ms1881.groups.smsGroups.data.remote.entities.toDomainGroups
import com.ms1881.groups.smsGroups.data.remote.entities.toTSmsGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmsGroupRemoteSource(private val service: SmsGroupService) {

    suspend fun saveGroupRemote(
        group: SmsGroupWithMembers
    ) = withContext(Dispatchers.IO) {
        service.createGroup(toTSmsGroup(group))
        // Contacts are keyed by the group's UUID, so if a contact request fails, the group has
        // already been created.
        saveContacts(group.uuid, group.members)
    }

    suspend fun deleteGroup(
        group: SmsGroupWithMembers
    ): TSmsGroupResponse = withContext(Dispatchers.IO) {
        // Only the MemberContact part of each member is passed on.
        deleteContacts(group.uuid, group.members.map { it.memberContact })
        // The service's response to the group delete becomes this function's result.
        service.deleteGroup(toTSmsGroup(group))
    }

    suspend fun deleteContacts(
        groupUUID: String,
        memberContacts: List<MemberContact>
    ) = withContext(Dispatchers.IO) {
        // Sends one request per contact, so an empty list sends nothing.
        memberContacts.forEach { contact ->
            service.deleteGroupContact(contact.toTGroupContact(), groupUUID)
        }
    }

    private suspend fun saveContacts(
        groupUUID: String,
        memberContacts: List<GroupMemberContact>
    ) = withContext(Dispatchers.IO) {
        memberContacts.forEach { contact ->
            service.saveGroupContact(contact.toTGroupContact(), groupUUID)
        }
    }

    suspend fun getRemoteGroups(): List<SmsGroupWithMembers> = withContext(Dispatchers.IO) {
        service.getGroups().toDomainGroups()
    }

    suspend fun deleteAllGroupsRemote(): TSmsGroupResponse = withContext(Dispatchers.IO) {
        service.deleteAllGroups()
    }
}
