/*
 * Creates a conference through the service and pairs the reply with the caller's conference UUID
 * and the invited participants.
 */
package com.ms1881.groups.conferences.data.remote

import com.ms1881.groups.conferences.data.domain.entities.ConferenceInvitation
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.remote.entities.toDomain
import com.ms1881.groups.conferences.data.remote.entities.toRequest

class PhoneConferenceRemoteSource(private val service: PhoneConferenceService) {

    suspend fun createPhoneConference(conferenceUUID: String, invitation: ConferenceInvitation): ConferenceWithParticipants {
        val conferenceRequest = invitation.toRequest()

        val response = service.createConference(conferenceRequest)

        // Participants are taken from the invitation, not from the response, so the result lists
        // the same contacts that were sent.
        return response.toDomain(conferenceUUID, invitation.participants)
    }
}
