/*
 * Room DAO for SmsGroup rows whose reads return each group with its members; observeGroupsDistinct
 * wraps the live query so collectors skip a list equal to the one before it.
 */
package com.ms1881.groups.smsGroups.data.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface SMSGroupDao: MSDao<SmsGroup> {

  @Transaction
  @Query(value = "SELECT * FROM SmsGroup")
  suspend fun getSmsGroups(): List<SmsGroupWithMembers>

  @Transaction
  @Query(value = "SELECT * FROM SmsGroup")
  fun observeGroups(): Flow<List<SmsGroupWithMembers>>

  fun observeGroupsDistinct(): Flow<List<SmsGroupWithMembers>> =
    observeGroups()
      .distinctUntilChanged()

  @Transaction
  @Query(value = "SELECT * FROM SmsGroup WHERE smsGroupId = :id LIMIT 1")
  fun getGroup(id: Long?): SmsGroupWithMembers?

  @Transaction
  @Query(value = "SELECT * FROM SmsGroup WHERE smsGroupUUID = :remoteId LIMIT 1")
  fun getGroupWithRemoteId(remoteId: String?): SmsGroupWithMembers?

  @Update
  fun updateGroup(newGroup: SmsGroup)

  /**
   * Returns the number of rows deleted, so 0 means no group had that id; a null id matches nothing
   * in SQL.
   */
  @Query(value = "DELETE FROM SmsGroup WHERE smsGroupId = :id")
  fun deleteGroup(id: Long?): Int
}
