/*
 * Builds MemberContact values from number entries and turns lists of them into group rows or
 * remote contacts.
 */
@file:JvmName("MemberContactKt")

package com.ms1881.groups.common.data.entities

import com.ms1881.groups.smsGroups.data.remote.entities.TGroupContact
import com.ms1881.numberentry.domain.entities.NumberInfo

fun NumberInfo.toMemberContact(): MemberContact {
    // A missing email becomes an empty string, and uuid takes MemberContact's default.
    return MemberContact(name = this.displayName, number = this.numberWithCC, email = this.email ?: "")
}

/**
 * Every member gets the same groupId and the default GROUP type.
 */
fun List<MemberContact>.toGroupContacts(groupId: String): List<GroupMemberContact> {
    return this.map { GroupMemberContact(
        groupUUID = groupId,
        memberContact = it
    ) }
}

/**
 * Both name and number must match, so the same number under another name counts as absent.
 */
fun List<MemberContact>.includes(numberInfo: NumberInfo): Boolean {
    return this.any { numberInfo.displayName == it.name && numberInfo.numberWithCC == it.number }
}

fun MemberContact.toTGroupContact(): TGroupContact {
    return TGroupContact(
        userContactId = this.uuid,
        phonenumber = this.number,
        email = this.email,
        name = this.name
    )
}
