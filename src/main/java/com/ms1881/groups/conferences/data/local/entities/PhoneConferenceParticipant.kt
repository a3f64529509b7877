package com.ms1881.groups.conferences.data.local.entities

import androidx.room.ColumnInfo

/**
 * Junction named by ConferenceWithParticipants' @Relation. No table holds it: participants are
 * group_member_contact rows whose groupUUID is the conference's UUID (type CONFERENCE).
 */
data class PhoneConferenceParticipant(
    @ColumnInfo(name = "conference_uuid") val conferenceUuid: String,
    @ColumnInfo(name = "contact_uuid") val contactUuid: String,
)
