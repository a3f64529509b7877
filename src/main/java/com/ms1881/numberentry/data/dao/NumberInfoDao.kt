/*
 * Reads phone numbers joined with their contact rows as NumberInfo, filtered by entry type,
 * contact id, number id, favorite flag or exact number string. Suspend methods return a one-time
 * list, while the Flow methods emit again when the queried tables change. Each query runs inside a
 * transaction. getNumbersInSequence builds on getFirstMatchingNumber, running one lookup per
 * requested number.
 */
package com.ms1881.numberentry.data.dao

import androidx.room.Query
import androidx.room.Transaction
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.numberentry.domain.entities.NumberInfo
import kotlinx.coroutines.flow.Flow

@androidx.room.Dao
internal abstract class NumberInfoDao : MSDao<MSEntry> {

    /**
     * The join yields one row per phone number, so a contact with three numbers gives three
     * results; only contacts whose entryType equals type are kept.
     */
    @Transaction
    @Query("""
        SELECT DISTINCT *
        FROM contacts
            JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId
        WHERE contacts.entryType = :type
    """)
    abstract suspend fun getNumberInfoWithType(type: String): List<NumberInfo>

    @Transaction
    @Query("SELECT DISTINCT * FROM contacts JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId")
    abstract suspend fun getAll(): List<NumberInfo>
    @Transaction
    @Query("SELECT DISTINCT * FROM contacts JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId")
    abstract fun observeAll(): Flow<List<NumberInfo>>

    /**
     * Drops contacts whose entryType appears in unwantedTypes; the observing variant below applies
     * the same filter.
     */
    @Transaction
    @Query("SELECT DISTINCT * FROM contacts JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId WHERE contacts.entryType NOT IN (:unwantedTypes)")
    abstract suspend fun getAllExceptWithType(unwantedTypes: List<String>): List<NumberInfo>
    @Transaction
    @Query("SELECT DISTINCT * FROM contacts JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId WHERE contacts.entryType NOT IN (:unwantedTypes)")
    abstract fun observeAllExceptWithType(unwantedTypes: List<String>): Flow<List<NumberInfo>>

    @Transaction
    @Query("SELECT DISTINCT * FROM contacts JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId WHERE contacts.contactId IN (:contactIds)")
    abstract suspend fun getAllWithContactId(contactIds: List<Long>): List<NumberInfo>

    /**
     * Filters on the phone number's own id, not the contact id, so only the listed numbers come
     * back.
     */
    @Transaction
    @Query("SELECT DISTINCT * FROM contacts JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId WHERE phoneNumberId IN (:numberIds)")
    abstract suspend fun getAllWithIds(numberIds: List<Long>): List<NumberInfo>

    @Transaction
    @Query("""
        SELECT DISTINCT * 
        FROM contacts 
            JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId 
        WHERE phone_numbers.isFavorite = 1
        """
    )
    abstract fun observeFavorites(): Flow<List<NumberInfo>>

    /**
     * Matches the stored string exactly, with no format normalising; if several contacts share the
     * number, LIMIT 1 keeps one and no ORDER BY decides which.
     */
    @Transaction
    @Query("""
        SELECT DISTINCT *
        FROM contacts
            JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId
        WHERE phone_numbers.phoneNumber = :number
        LIMIT 1
    """)
    abstract suspend fun getFirstMatchingNumber(number: String): NumberInfo?

    @Transaction
    @Query("""
        SELECT DISTINCT *
        FROM contacts
            JOIN phone_numbers ON contacts.contactId = phone_numbers.entryId
        WHERE phone_numbers.phoneNumber = :number
            AND contacts.contactId = :contactId
        LIMIT 1
    """)
    /**
     * Narrows the exact match to one contact, so a number shared by two contacts resolves to the
     * given contactId's row.
     */
    abstract suspend fun getNumberWithContactId(number: String, contactId: Long): NumberInfo?

    /**
     * Looks up the first matching [NumberInfo] for each number, keeping the order of [numbers] and skipping numbers without a match.
     */
    open suspend fun getNumbersInSequence(numbers: List<String>): List<NumberInfo> {
        // Runs the lookups one after another; for ["123","456","789"] with no row for "456" the
        // result holds two entries, 123 then 789, and repeated input numbers give repeated
        // results.
        return numbers.mapNotNull { getFirstMatchingNumber(it) }
    }

}
