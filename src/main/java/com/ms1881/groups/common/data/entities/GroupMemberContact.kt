/*
 * Links one member contact to its group; the member type defaults to GROUP.
 */
package com.ms1881.groups.common.data.entities

import java.io.Serializable

data class GroupMemberContact(
    val groupUUID: String,
    val memberContact: MemberContact,
    val type: MemberType = MemberType.GROUP
): Serializable
