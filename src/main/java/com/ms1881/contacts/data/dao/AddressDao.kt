/*
 * Room access to addresses; beyond the shared MSDao operations it only removes all addresses of
 * one contact.
 */
package com.ms1881.contacts.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.core.data.db.dao.MSDao

@Dao
abstract class AddressDao : MSDao<AddressInfo> {
    @Query("DELETE FROM address_info WHERE contactId LIKE :id")
    abstract fun deleteAllForEntry(id: Long)
}
