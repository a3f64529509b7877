/*
 * Maps a conference creation reply to the domain pair of conference and participants.
 */
package com.ms1881.groups.conferences.data.remote.entities

import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.local.entities.PhoneConference
import com.ms1881.utils.date.toMillisSinceEpoch

fun TConferenceResponse.toDomain(confUUID: String, contacts: List<GroupMemberContact>) : ConferenceWithParticipants {
    // Arguments are positional: id becomes remoteId, subject becomes name and description becomes
    // agenda; a missing text field becomes an empty string, a missing time becomes -1,
    // conferenceId stays null and isCancelled keeps false.
    val conference = PhoneConference(
            null,
            confUUID,
            id ?: "", subject ?: "", description ?: "", pinCode ?: "", conferencePhoneNumber?: "", createdBy ?: "", url ?: "",
            start?.toMillisSinceEpoch() ?: -1, end?.toMillisSinceEpoch() ?: -1
    )

    return ConferenceWithParticipants(conference, contacts)
}
