/*
 * Runs SMS group database work on Dispatchers.IO and chooses between insert and update by looking
 * the group up by UUID. On update, the stored local id is copied onto the incoming group so the
 * write hits the existing row. Member rows are written after the group row in both branches.
 */
package com.ms1881.groups.smsGroups.data.local

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.domain.entities.groupId
import com.ms1881.groups.smsGroups.data.domain.entities.uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class SmsGroupLocalSource(private val db: MSDataBase) {

  suspend fun getSmsGroups(): List<SmsGroupWithMembers> {
    return withContext(Dispatchers.IO) {
      db.groupDao().getSmsGroups()
    }
  }

  suspend fun getSmsGroup(id: Long?): SmsGroupWithMembers? {
    return withContext(Dispatchers.IO) {
      db.groupDao().getGroup(id)
    }
  }

  fun observeGroups(): Flow<List<SmsGroupWithMembers>> {
    return db.groupDao().observeGroupsDistinct()
  }

  suspend fun createOrUpdateGroup(smsGroupWithMembers: SmsGroupWithMembers): Long? {
    return withContext(Dispatchers.IO) {

      // Matching on UUID lets a group whose local id is not yet known still find its saved row.
      val existingGroup = db.groupDao().getGroupWithRemoteId(smsGroupWithMembers.uuid)

      if (existingGroup == null) { // Group doesn't
        // exist
        db.groupDao().insert(smsGroupWithMembers.smsGroup).also {
          db.groupContactDao().insertGroupContacts(smsGroupWithMembers.members)
        }
      } else {
        val id = existingGroup.smsGroup.smsGroupId
        val groupToSave = smsGroupWithMembers.copy(
          smsGroup = smsGroupWithMembers.smsGroup.copy(
            smsGroupId = id
          )
        )

        updateGroup(groupToSave)
        id
      }
    }

  }

  suspend fun getGroupContacts(groupId: Long): List<GroupMemberContact> {
    return withContext(Dispatchers.IO) {
      // A missing group yields an empty list rather than null.
      getSmsGroup(groupId)?.members ?: emptyList()
    }
  }

  private suspend fun updateGroup(smsGroup: SmsGroupWithMembers) =
    withContext(Dispatchers.IO) {
      db.groupDao().updateGroup(smsGroup.smsGroup)
      db.groupContactDao().insert(smsGroup.members)
    }

  suspend fun deleteGroup(smsGroup: SmsGroupWithMembers): Int =
    withContext(Dispatchers.IO) {
      // Only the group row is deleted by id here, and the DAO's affected row count is returned.
      db.groupDao().deleteGroup(smsGroup.groupId)

    }
}
