/*
 * Null-tolerant extension helpers: one matches a NumberInfo to a group member contact by display
 * name and number, the other checks list membership.
 */
package com.ms1881.numberentry.domain.entities

import com.ms1881.groups.common.data.entities.GroupMemberContact

fun NumberInfo?.equals(memberContact: GroupMemberContact?): Boolean {
    if (this == null || memberContact == null) return false
    return this.displayName == memberContact.memberContact.name
            && this.number == memberContact.memberContact.number
}

/**
 * Matches on contactId alone, so any number belonging to the same contact counts as included.
 */
fun List<NumberInfo>?.includes(numberInfo: NumberInfo?): Boolean {
    if (numberInfo == null || this == null || this.isEmpty()) return false
    return this.any { it.contactId == numberInfo.contactId }
}
