package com.ms1881.groups.conferences.data.remote.entities

import com.ms1881.core.data.network.entities.TStatusResponse

/**
 * A created conference; start and end are ISO-8601 date-times with offset.
 */
data class TConferenceResponse(
    val id: String?,
    val subject: String?,
    val description: String?,
    val pinCode: String?,
    val conferencePhoneNumber: String?,
    val createdBy: String?,
    val url: String?,
    val start: String?,
    val end: String?
) : TStatusResponse()
