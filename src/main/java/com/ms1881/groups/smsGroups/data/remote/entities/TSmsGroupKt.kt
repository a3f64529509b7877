@file:JvmName("TSmsGroupKt")

package com.ms1881.groups.smsGroups.data.remote.entities

import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.domain.entities.uuid

fun toTSmsGroup(members: SmsGroupWithMembers): TSmsGroup =
    TSmsGroup(userGroupId = members.uuid, name = members.smsGroup.name)
