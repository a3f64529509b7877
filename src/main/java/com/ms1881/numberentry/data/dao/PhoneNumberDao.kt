package com.ms1881.numberentry.data.dao

import androidx.room.Query
import androidx.room.Transaction
import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.core.entities.PhoneNumber

@androidx.room.Dao
internal abstract class PhoneNumberDao : MSDao<PhoneNumber> {
    /**
     * Deletes all the numbers for the given entry as well as inserting the given list.
     * @param entryId the id for the entry to be updated.
     * @param newNumbers the new list of phoneNumbers to add.
     */
    @Transaction
    open fun deleteThenInsertForEntry(entryId: Long, newNumbers: List<PhoneNumber>) {
        deleteAllForEntry(entryId)
        insert(newNumbers)
    }

    @Query("DELETE FROM phone_numbers WHERE entryId = :entryId")
    abstract fun deleteAllForEntry(entryId: Long)

}
