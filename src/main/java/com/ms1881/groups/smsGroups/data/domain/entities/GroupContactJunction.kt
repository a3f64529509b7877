package com.ms1881.groups.smsGroups.data.domain.entities

import androidx.room.ColumnInfo

/**
 * Junction named by SmsGroupWithMembers' @Relation. No table holds it: SMSGroupDao_Impl reads the
 * members straight from group_member_contact by groupUUID.
 */
data class GroupContactJunction(
    @ColumnInfo(name = "memberOfRemoteId") val memberOfRemoteId: String,
    @ColumnInfo(name = "uuid") val uuid: String,
)
