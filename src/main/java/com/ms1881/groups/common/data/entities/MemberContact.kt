package com.ms1881.groups.common.data.entities

import java.io.Serializable
import java.util.UUID

/**
 * A member of an SMS group or conference. A new member gets a fresh random uuid unless one is given.
 */
data class MemberContact(
    val uuid: String = UUID.randomUUID().toString(),
    val name: String,
    val number: String,
    val email: String,
) : Serializable
