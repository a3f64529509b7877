package com.ms1881.numberentry.domain

import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.numberentry.data.NumberInfoLocalSource
import com.ms1881.numberentry.data.PhoneNumberLocalSource
import com.ms1881.numberentry.domain.entities.NumberInfo
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

/**
 * Collection of methods for dealing with numbers.
 * @param numberInfoLocalSource manager for getting and updating [NumberInfo]s
 */
class NumberRepo internal constructor(
    private val phoneNumberLocalSource: PhoneNumberLocalSource,
    private val numberInfoLocalSource: NumberInfoLocalSource,
    private val contactsLocalSource: ContactsLocalSource
) {

    /**
     * Gets a collection of every number I have saved.  Does not include Unknown type numbers or primer type numbers
     * @return a list of every NumberInfo stored
     */
    suspend fun getAllNumbers(): List<NumberInfo> {
        return numberInfoLocalSource.getAllNumbers(includeCache = false, includeUnknown = false)
    }

    suspend fun getInfoFor(number: String, contactId: Long): NumberInfo? {
        return numberInfoLocalSource.getInfoForNumberWithId(number, contactId)
    }

    suspend fun getContactWithNameAndNumber(name: String, number: String): List<ContactInfo> {
        return contactsLocalSource.getContactWithNameAndNumber(name, number)
    }

    fun observeAll(): Flow<List<NumberInfo>> {
        return numberInfoLocalSource.observeAllNumbers(isCache = false, isUnKnown = false)
    }

    fun observeFavorites(): Flow<List<NumberInfo>> {
        return numberInfoLocalSource.observeFavorites()
    }

    /**
     * Gets a list of the numbers in the same sequence that they are in the provided [numberStrings].
     * @param numberStrings a [List] of the [String]s which represent phoneNumbers to return [NumberInfo]s for.
     * @return a [List] of [NumberInfo]s in the same sequence as [numberStrings] where the index of [numberStrings] has a corresponding [NumberInfo].
     */
    suspend fun getNumbersInSequence(numberStrings: List<String>) : List<NumberInfo> {
        return numberInfoLocalSource.getNumberInfoInSequence(numberStrings)
    }

    suspend fun getNumberInfosWithContactIds(contactIDs: List<Long>): List<NumberInfo> {
        return numberInfoLocalSource.getAllNumbersWithContactIds(contactIDs)
    }

    suspend fun getNumberInfosWithNumberIds(numberIds: List<Long>): List<NumberInfo> {
        return numberInfoLocalSource.getAllNumbersWithNumberIds(numberIds)
    }

    suspend fun updateNumber(updatedNumber: PhoneNumber) {
        phoneNumberLocalSource.updateNumber(updatedNumber)
    }

    /**
     * Deletes cache entries beyond the 200 most recently updated ones, if those entries are also older than three months.
     */
    suspend fun deleteOldCacheEntries() {
        // plusMonths clamps to the month's last valid day, so May 31 gives Feb 28 or 29.
        val threeMonthsAgo = ZonedDateTime.now().plusMonths(-3)
        // Sorting newest first makes index limit onward the oldest entries.
        val allCacheEntries = numberInfoLocalSource.getAllWithType(MSEntryType.CACHE).sortedByDescending { it.lastUpdated }

        val limit = MAX_NUMBER_OF_CACHED_ENTRIES
        // At or under 200 entries nothing is deleted, however old the entries are.
        if (allCacheEntries.size <= limit)
            return

        // With 250 entries, the 50 oldest at indexes 200 to 249 are candidates, and only those
        // updated before the cutoff go. Recent overflow is kept, so the count can stay above 200.
        val entriesToDelete = allCacheEntries.subList(limit, allCacheEntries.size).filter { it.lastUpdated.isBefore(threeMonthsAgo) } //entries past the limit that are older than 3 months
        entriesToDelete.forEach {
            // This removes the whole entry by its contactId, not just the number. Each delete runs
            // on its own, so a failure part way leaves the earlier deletions in place.
            contactsLocalSource.deleteEntry(it.contactId)
        }
    }

    private companion object {
        const val MAX_NUMBER_OF_CACHED_ENTRIES = 200
    }

}
