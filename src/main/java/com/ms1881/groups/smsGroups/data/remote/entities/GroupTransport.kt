/*
 * Transport types for the group calls; every list is nullable, and each group carries its members
 * as contacts.
 */
package com.ms1881.groups.smsGroups.data.remote.entities

import com.ms1881.core.data.network.entities.TStatusResponse

/**
 * Answer of the group calls; groups is filled by the list call only.
 */
data class TSmsGroupResponse(
    val groups: List<TSmsGroupWithContacts>?
) : TStatusResponse()

data class TSmsGroupWithContacts(
    val name: String,
    val userGroupId: String,
    val contacts: List<TGroupContact>?
)
