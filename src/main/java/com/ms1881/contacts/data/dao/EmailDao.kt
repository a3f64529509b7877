/*
 * Room access to e-mails, keyed by contId, with one extra call that deletes a contact's e-mails.
 */
package com.ms1881.contacts.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.ms1881.contacts.domain.entities.Email
import com.ms1881.core.data.db.dao.MSDao

@Dao
abstract class EmailDao : MSDao<Email> {
    @Query("DELETE FROM email WHERE contId LIKE :cid")
    abstract fun deleteAllForEntry(cid: Long)
}
