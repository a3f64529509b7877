/*
 * Reads the embedded SmsGroup's id and UUID, and edits members by copying the list, changing the
 * copy and reassigning it.
 */
@file:JvmName("SmsGroupWithMembersKt")

package com.ms1881.groups.smsGroups.data.domain.entities

import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.MemberType
import com.ms1881.groups.common.data.entities.toGroupContacts

val SmsGroupWithMembers.groupId
  get() = smsGroup.smsGroupId

val SmsGroupWithMembers.uuid
  get() = smsGroup.smsGroupUUID

fun SmsGroupWithMembers.addGroupContact(contact: MemberContact) {
  members =
    members.toMutableList().also { it.add(GroupMemberContact(uuid, contact, MemberType.GROUP)) }
}

/**
 * Removes only the first contact equal to the given one, then rebuilds the entries for this
 * group's UUID.
 */
fun SmsGroupWithMembers.removeGroupContact(contact: MemberContact) {
  members = members
    .map { it.memberContact }
    .toMutableList()
    .also { it.remove(contact) }
    .toGroupContacts(uuid)
}
