/*
 * Wraps the database's phone conference and group contact DAOs for the conferences feature. The
 * has methods map DAO row counts to booleans, and they and observePhoneConferences pass on only
 * changed values. The suspend methods run their one-shot reads and writes on Dispatchers.IO, and
 * createConference writes the conference row before its participants.
 */
package com.ms1881.groups.conferences.data.local

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PhoneConferenceLocalSource(
    private val db: MSDataBase
) {

    fun hasConferences(): Flow<Boolean> =
        db.phoneConferenceDao().count().map { count ->
            count > 0
        }.distinctUntilChanged()

    /**
     * The current time is read once, when this method is called, so the returned flow keeps
     * comparing against that fixed moment rather than a moving now.
     */
    fun hasUpcomingConferences(): Flow<Boolean> =
        db.phoneConferenceDao().countUpcoming(
            timestamp = System.currentTimeMillis()
        ).map { count ->
            count > 0
        }.distinctUntilChanged()

    fun hasCompletedConferences(): Flow<Boolean> =
        db.phoneConferenceDao().countCompleted(
            timestamp = System.currentTimeMillis()
        ).map { count ->
            count > 0
        }.distinctUntilChanged()

    fun observePhoneConferences(): Flow<List<ConferenceWithParticipants>> =
        db.phoneConferenceDao().observePhoneConferences()
            .distinctUntilChanged()

    suspend fun getPhoneConference(uuid: String): ConferenceWithParticipants = withContext(Dispatchers.IO) {
        db.phoneConferenceDao().getPhoneConferenceWithUUID(uuid)
    }

    /**
     * Returns only the list from the participant insert, and the result of the conference insert
     * is dropped.
     */
    suspend fun createConference(conference: ConferenceWithParticipants): List<Long> = withContext(Dispatchers.IO) {
        db.phoneConferenceDao().insert(conference.conference)
        db.groupContactDao().insertGroupContacts(conference.participants)
    }

    suspend fun cancelConference(uuid: String): Unit = withContext(Dispatchers.IO) {
        db.phoneConferenceDao().cancelConference(uuid)
    }

}
