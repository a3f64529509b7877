/*
 * Declares Room queries on the groupMember table that act on rows by contact id or by group id,
 * plus a bulk insert.
 */
package com.ms1881.groups.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.groups.common.data.entities.GroupMemberContact

@Dao
interface GroupContactDao : MSDao<GroupMemberContact> {
    /**
     * Removes this contact's rows in every group, not only one.
     */
    @Query("DELETE FROM groupMember WHERE contactId = :uuid")
    suspend fun deleteWithContactUUID(uuid: String)

    /**
     * Room returns only the first matching row when several groups hold this contact.
     */
    @Query("SELECT * FROM groupMember WHERE contactId = :uuid")
    suspend fun getWithContactUUID(uuid: String): GroupMemberContact?

    @Query("DELETE FROM groupMember WHERE groupId = :groupUUID")
    suspend fun deleteGroupContacts(groupUUID: String)

    /**
     * Returns new row ids in list order; Room's default conflict strategy aborts on a clash.
     */
    @Insert
    suspend fun insertGroupContacts(contacts: List<GroupMemberContact>): List<Long>
}
