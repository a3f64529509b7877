/*
 * Converts a server response into domain groups and yields an empty list when groups is null.
 */
package com.ms1881.groups.smsGroups.data.remote.entities

import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers

internal fun TSmsGroupResponse.toDomainGroups(): List<SmsGroupWithMembers> {
    return this.groups?.map {
        it.toDomainGroup()
    }.orEmpty()
}
