/*
 * Converts member contacts into participant records for requests.
 */
package com.ms1881.groups.conferences.data.remote.entities

import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact

class TParticipant(val phone: String? = null,
                   val name: String? = null,
                   val email: String? = null)

/**
 * Argument order follows the constructor: number goes to phone, then name, then email.
 */
fun MemberContact.toTParticipant() = TParticipant(number, name, email)

fun List<GroupMemberContact>.toTParticipants() = map { it.memberContact.toTParticipant() }
