package com.ms1881.numberentry.data

import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.numberentry.domain.entities.NumberInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Handles Database operations involving [NumberInfo]
 */
class NumberInfoLocalSource(private val db: MSDataBase) {

    /**
     * Observe a complete list
     * @return Flow<List<NumberInfo>>, errors are swallowed
     */
    fun observeAllNumbers(isCache: Boolean = false, isUnKnown: Boolean = false): Flow<List<NumberInfo>> {
        /** Excludes the types that are in [listOfTypes] */
        val listOfTypes = mutableListOf<String>()
        // Example: both flags false excludes CACHE and UNKNOWN; isUnKnown true alone excludes only
        // CACHE.
        if (!isCache) listOfTypes.add(MSEntryType.CACHE.name)
        if (!isUnKnown) listOfTypes.add(MSEntryType.UNKNOWN.name)
        // When isCache is true the full table is observed, so isUnKnown is ignored and UNKNOWN
        // entries are included too; listOfTypes only applies to the other branch.
        return if (isCache) {
            // On a database error the flow completes without emitting again instead of throwing to
            // the collector.
            db.numberInfoDao().observeAll().catch { exception -> Unit }
        } else db.numberInfoDao().observeAllExceptWithType(listOfTypes).catch { exception -> Unit }
    }

    /** Get a list of number info for contacts with ids in [ids] */
    suspend fun getAllNumbersWithContactIds(ids: List<Long>) = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO so the blocking DAO query never runs on the caller's thread.
        db.numberInfoDao().getAllWithContactId(ids)
    }

    /** Get a list of number info for numbers with ids in [ids] */
    suspend fun getAllNumbersWithNumberIds(ids: List<Long>) = withContext(Dispatchers.IO) {
        db.numberInfoDao().getAllWithIds(ids)
    }

    /** Get a complete list
     * @return List<NumberInfo>
     */
    suspend fun getAllNumbers(includeCache: Boolean = false, includeUnknown: Boolean = false) = withContext(Dispatchers.IO){
        /** Excludes the types that are in [listOfTypes] */
        val listOfTypes = mutableListOf<String>()
        if (!includeCache) listOfTypes.add(MSEntryType.CACHE.name)
        if (!includeUnknown) listOfTypes.add(MSEntryType.UNKNOWN.name)
        // Same rule as observeAllNumbers: includeCache returns every row, including UNKNOWN,
        // whatever includeUnknown says.
        return@withContext if (includeCache) {
            db.numberInfoDao().getAll()
        }else db.numberInfoDao().getAllExceptWithType(listOfTypes)
    }

    /** Get number info for the given [numberStrings] from the database */
    suspend fun getNumberInfoInSequence(numberStrings: List<String>) = withContext(Dispatchers.IO){
        db.numberInfoDao().getNumbersInSequence(numberStrings)
    }

    /** Get info on a number with [contactId] */
    suspend fun getInfoForNumberWithId(number: String, contactId: Long) = withContext(Dispatchers.IO) {
        return@withContext db.numberInfoDao().getNumberWithContactId(number, contactId)
    }

    /**
     * Observe favorite numbers.
     * @return Flow<List<NumberInfo>> is distinct
     */
    fun observeFavorites() = db.numberInfoDao().observeFavorites().distinctUntilChanged().catch { exception -> }

    /** Get a list of [NumberInfo] with [type] */
    suspend fun getAllWithType(type: MSEntryType): List<NumberInfo> = withContext(Dispatchers.IO) {
        return@withContext db.numberInfoDao().getNumberInfoWithType(type.name)
    }
}
