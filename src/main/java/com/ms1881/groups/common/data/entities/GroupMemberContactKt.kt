/*
 * Converts group members between the domain form and the remote TGroupContact: uuid maps to
 * userContactId and number to phonenumber.
 */
@file:JvmName("GroupMemberContactKt")

package com.ms1881.groups.common.data.entities

import com.ms1881.groups.smsGroups.data.remote.entities.TGroupContact

/**
 * The group uuid and member type are not passed.
 */
fun GroupMemberContact.toTGroupContact(): TGroupContact {
    return TGroupContact(
        userContactId = this.memberContact.uuid,
        email = this.memberContact.email,
        name = this.memberContact.name,
        phonenumber = this.memberContact.number
    )
}

/**
 * Type is not set, so it takes the default GROUP.
 */
fun TGroupContact.toDomain(groupUUID: String): GroupMemberContact {
    return GroupMemberContact(
        groupUUID = groupUUID,
        memberContact = MemberContact(
            uuid = this.userContactId,
            email = this.email,
            name = this.name,
            number = this.phonenumber
        )
    )
}

fun List<TGroupContact>?.toDomain(groupUUID: String): List<GroupMemberContact> {
    // A null list gives an empty list, so callers need no null check.
    if (this == null) return listOf()
    return this.map { it.toDomain(groupUUID) }
}
