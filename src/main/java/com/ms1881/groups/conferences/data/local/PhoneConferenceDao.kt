/*
 * Room DAO for the phone_conference table, adding to MSDao the reads that join participants, a
 * delete by uuid and row counts.
 */
package com.ms1881.groups.conferences.data.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.local.entities.PhoneConference

import kotlinx.coroutines.flow.Flow

@Dao
interface PhoneConferenceDao: MSDao<PhoneConference> {

    /**
     * Transaction keeps the conference rows and the participant lookup Room runs for them
     * consistent; the Flow emits again, newest created first, when the tables change.
     */
    @Transaction
    @Query("SELECT * FROM phone_conference ORDER BY created_timestamp DESC")
    fun observePhoneConferences(): Flow<List<ConferenceWithParticipants>>

    @Query("DELETE FROM phone_conference WHERE uuid = :uuid")
    suspend fun cancelConference(uuid: String)

    @Transaction
    @Query("SELECT * FROM phone_conference WHERE uuid = :uuid")
    suspend fun getPhoneConferenceWithUUID(uuid: String): ConferenceWithParticipants

    // Statistics
    @Query("SELECT COUNT(*) FROM phone_conference")
    fun count(): Flow<Int>

    /**
     * With countCompleted this splits rows at the same timestamp, >= here and < there, so each row
     * with a non-null scheduled_timestamp is counted by exactly one.
     */
    @Query("SELECT COUNT(*) FROM phone_conference WHERE scheduled_timestamp >= :timestamp")
    fun countUpcoming(timestamp: Long): Flow<Int>


    @Query("SELECT COUNT(*) FROM phone_conference WHERE scheduled_timestamp < :timestamp")
    fun countCompleted(timestamp: Long): Flow<Int>
}
