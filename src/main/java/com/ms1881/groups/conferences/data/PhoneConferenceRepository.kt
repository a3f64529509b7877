/*
 * Reads conference state from the local source, either as flows that keep emitting or as one-off
 * suspend lookups. Creation takes a different path: the invitation goes to the remote source
 * first, and only a successful remote reply is saved locally, together with the caller's uuid and
 * the invitation's participants. Cancelling touches only the local source.
 */
package com.ms1881.groups.conferences.data

import com.ms1881.groups.conferences.data.domain.entities.ConferenceInvitation
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.local.PhoneConferenceLocalSource
import com.ms1881.groups.conferences.data.remote.PhoneConferenceRemoteSource
import kotlinx.coroutines.flow.Flow

class PhoneConferenceRepository(
    private val conferenceLocalSource: PhoneConferenceLocalSource,
    private val remoteSource: PhoneConferenceRemoteSource
) {

    fun hasConferences(): Flow<Boolean> = conferenceLocalSource.hasConferences()

    fun hasUpcomingConferences(): Flow<Boolean> =
        conferenceLocalSource.hasUpcomingConferences()

    fun hasCompletedConferences(): Flow<Boolean> =
        conferenceLocalSource.hasCompletedConferences()

    fun observeConferences(): Flow<List<ConferenceWithParticipants>> =
        conferenceLocalSource.observePhoneConferences()

    suspend fun getConference(uuid: String) =
        conferenceLocalSource.getPhoneConference(uuid)

    suspend fun createConference(uuid: String, conferenceInvitation: ConferenceInvitation) =
        try {
            // The conference in the remote reply is copied with the caller's uuid, so the stored
            // record is keyed by the uuid passed in. The participants come from the invitation,
            // not from the reply.
            remoteSource.createPhoneConference(uuid, conferenceInvitation).run {
                ConferenceWithParticipants(
                    conference.copy(
                        conferenceUUID = uuid
                    ),
                    conferenceInvitation.participants
                ).apply { conferenceLocalSource.createConference(this) }
            }
        } catch (err: Exception) {
            // Any exception, from the remote call or from the local save, ends up here as null, so
            // callers must read null as a failed creation. The local save runs only after the
            // remote call returns.
            null
        }

    suspend fun cancelConference(uuid: String) =
        conferenceLocalSource.cancelConference(uuid)

}
