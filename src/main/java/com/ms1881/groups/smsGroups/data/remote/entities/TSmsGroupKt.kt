/*
 * Maps a stored group to the save/delete payload, sending only its UUID and name, not its members.
 */
@file:JvmName("TSmsGroupKt")

package com.ms1881.groups.smsGroups.data.remote.entities

import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.domain.entities.uuid

fun toTSmsGroup(group: SmsGroupWithMembers): TSmsGroup =
    TSmsGroup(userGroupId = group.uuid, name = group.smsGroup.name)
