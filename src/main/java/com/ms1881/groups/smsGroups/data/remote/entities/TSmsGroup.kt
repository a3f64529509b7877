package com.ms1881.groups.smsGroups.data.remote.entities

/**
 * A group as sent to save/delete; userGroupId is the group's UUID.
 */
data class TSmsGroup(
    val userGroupId: String,
    val name: String
)
