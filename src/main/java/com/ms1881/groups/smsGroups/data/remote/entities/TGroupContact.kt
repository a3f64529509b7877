package com.ms1881.groups.smsGroups.data.remote.entities

/**
 * A group member as the server stores it.
 */
data class TGroupContact(
    val userContactId: String,
    val email: String,
    val name: String,
    val phonenumber: String
)
