/*
 * Room relation result pairing one SmsGroup row with its member contacts, joined from the group's
 * smsGroupUUID to memberOfRemoteId through GroupMemberContact; members stays mutable so helpers
 * can replace it.
 */
package com.ms1881.groups.smsGroups.data.domain.entities

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup

data class SmsGroupWithMembers(
  @Embedded val smsGroup: SmsGroup,
  @Relation(
    entity = GroupContactJunction::class,
    parentColumn = "smsGroupUUID",
    entityColumn = "memberOfRemoteId",
    associateBy = Junction(
      value = GroupMemberContact::class
    )
  ) var members: List<@JvmSuppressWildcards GroupMemberContact>
)
