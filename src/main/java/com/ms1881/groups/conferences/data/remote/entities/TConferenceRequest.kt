/*
 * Request body for creating a conference; toRequest fills it from a ConferenceInvitation, copying
 * its fields in order and converting the participants.
 */
package com.ms1881.groups.conferences.data.remote.entities

import com.ms1881.groups.conferences.data.domain.entities.ConferenceInvitation

/**
 * Body of the create call; start and end are ISO-8601 date-times with offset.
 */
data class TConferenceRequest(
    val subject: String,
    val description: String,
    val start: String,
    val end: String,
    val participants: List<TParticipant>
)

fun ConferenceInvitation.toRequest(): TConferenceRequest =
    TConferenceRequest(subject, description, start, end, participants.toTParticipants())
