/*
 * Maps a server group and its contacts to a domain group. userGroupId becomes the SmsGroup UUID
 * and is also passed as groupUUID when converting the contacts.
 */
package com.ms1881.groups.smsGroups.data.remote.entities

import com.ms1881.groups.common.data.entities.toDomain
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup

internal fun TSmsGroupWithContacts.toDomainGroup(): SmsGroupWithMembers {
    return SmsGroupWithMembers(
        smsGroup = SmsGroup(
            name = name,
            smsGroupUUID = userGroupId
        ),
        members = contacts.toDomain(groupUUID = userGroupId)
    )
}
