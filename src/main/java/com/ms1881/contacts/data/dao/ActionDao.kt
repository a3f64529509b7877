/*
 * Room access to contact actions; beyond the shared MSDao operations it only removes all actions
 * of one contact.
 */
package com.ms1881.contacts.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.ms1881.contacts.domain.entities.MSAction
import com.ms1881.core.data.db.dao.MSDao

@Dao
abstract class ActionDao : MSDao<MSAction> {
    @Query("DELETE FROM contact_action WHERE contactId LIKE :id")
    abstract fun deleteAllForEntry(id: Long)
}
