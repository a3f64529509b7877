/*
 * Holds one phone conference as a Serializable value; unless given, conferenceUUID is a fresh
 * random UUID per instance, conferenceId is null, text fields are empty and both times are -1.
 */
package com.ms1881.groups.conferences.data.local.entities

import java.io.Serializable
import java.util.UUID

data class PhoneConference(
        val conferenceId: Long? = null,
        val conferenceUUID: String = UUID.randomUUID().toString(),
        val remoteId: String = "", // id returned by the api
        val name: String = "",
        val agenda: String = "",
        val pinCode: String = "",
        val conferenceNumber: String = "",
        val createdBy: String = "",
        val url: String = "",
        val startTime: Long = -1,
        val endTime: Long = -1,
        val isCancelled: Boolean = false
) : Serializable
