package com.ms1881.groups.common.data

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.groups.common.data.entities.GroupMemberContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupContactLocalSource(
    private val db: MSDataBase,
) {

    suspend fun deleteGroupContactWithUUID(uuid: String) {
        withContext(Dispatchers.IO) {
            db.groupContactDao().deleteWithContactUUID(uuid)
        }
    }

    suspend fun deleteGroupContacts(groupUUID: String) {
        withContext(Dispatchers.IO) {
            db.groupContactDao().deleteGroupContacts(groupUUID)
        }
    }

    /**
     * Deletes these rows only (group and contact uuid), not the contact's rows in other groups.
     */
    suspend fun deleteGroupContacts(contacts: List<GroupMemberContact>) {
        withContext(Dispatchers.IO) {
            contacts.forEach { db.groupContactDao().delete(it) }
        }
    }

    /**
     * Runs one lookup per UUID, so the result keeps the input order; a UUID that no row has is left
     * out, and an empty list returns empty without querying.
     */
    suspend fun getGroupContactsFromUUIDS(uuids: List<String>): List<GroupMemberContact> {
        return withContext(Dispatchers.IO) {
            uuids.mapNotNull {
                db.groupContactDao().getWithContactUUID(it)
            }
        }
    }

}
