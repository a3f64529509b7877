/*
 * Reads, writes and deletes contact entries in the database, together with their phone numbers,
 * emails, addresses, org info and actions, moving most calls onto Dispatchers.IO. insertContact is
 * the central write path: it first tries to insert the entry row, and if that yields -1 it finds
 * an existing contact and hands off to updateLocalContact or updateRemoteContact according to the
 * incoming entry type. Child rows are written only after the parent id is known, through private
 * helpers that do nothing when that id is -1. Both insert and update remove a contact instead of
 * keeping it when the incoming data has no phone numbers.
 */
package com.ms1881.contacts.data

import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.Email
import com.ms1881.contacts.domain.entities.MSAction
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.domain.entities.hasId
import com.ms1881.contacts.domain.entities.hasLocalId
import com.ms1881.contacts.domain.entities.hasRemoteId
import com.ms1881.contacts.domain.entities.hasUnknownId
import com.ms1881.contacts.sync.addNumberInfoNotStoredOnDevice
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.entities.RemoteEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class ContactsLocalSource(private val db: MSDataBase) {


    suspend fun getAllWithType(type: MSEntryType): List<ContactInfo> {
        return withContext(Dispatchers.IO) {
            db.contactInfoDao().getContactsWithType(type.name)
        }
    }

    /**
     * -1 marks an id that was not given. contactId takes priority when both ids are set, and when
     * both are -1 nothing is deleted.
     */
    suspend fun deleteEntry(contactId: Long = -1, localId: Long = -1) {
        withContext(Dispatchers.IO) {
            if (contactId != -1L) {
                db.contactInfoDao().deleteWithId(contactId)
            } else if (localId != -1L) {
                db.contactInfoDao().deleteWithLocalId(localId)
            }
        }
    }

    suspend fun getContactWithId(id: Long): ContactInfo? {
        return withContext(Dispatchers.IO) {
            db.contactInfoDao().getContactWithId(id)
        }
    }

    suspend fun getContactsWithLocalIds(localIds: List<Long>): List<ContactInfo> {
        return withContext(Dispatchers.IO) {
            // A null list from the DAO becomes an empty list, and null elements are dropped.
            db.contactInfoDao().getContactsWithLocalIds(localIds)?.filterNotNull().orEmpty()
        }
    }

    suspend fun getContactWithNameAndNumber(
        name: String,
        number: String
    ): List<ContactInfo> {
        return withContext(Dispatchers.IO) {
            db.contactInfoDao().getContactWithNameAndNumber(
                name, number
            )
        }
    }

    /**
     * Unlike the other methods, this does not switch to Dispatchers.IO, so it runs on the caller's
     * context. The child DAOs are passed in so the DAO method can write the related rows itself.
     */
    suspend fun syncLocal(list: List<ContactInfo>) {
        db.contactInfoDao().insertLocalEntries(list, db.phoneNumberDao(), db.emailDao(), db.addressDao(), db.orgInfoDao())
    }

    /**
     * Converts a RemoteEntry into a ContactInfo. Numbers and the email carry contact id -1 as a
     * placeholder, which insertContact replaces with the real row id. Exactly one address and one
     * email are always wrapped in lists; a blank address is later skipped by
     * insertAddressesForEntry.
     */
    suspend fun insertContact(remoteEntry: RemoteEntry): Long {
        return insertContact(
            ContactInfo(
                remoteEntry.entry,
                orgInfo = remoteEntry.orgInfo,
                addresses = listOf(remoteEntry.addressInfo),
                numbers = remoteEntry.numbers.map { PhoneNumber.from(it, -1) },
                emails = listOf(
                    Email(
                        emailString = remoteEntry.email,
                        contId = -1
                    )
                ),
                actions = remoteEntry.actions
            )
        )
    }

    suspend fun insertContact(contactInfo: ContactInfo): Long {
        return withContext(Dispatchers.IO) {
            val type = contactInfo.msEntry.msEntryType
            // An id of -1 is taken to mean no new row was created. The else branch then treats the
            // call as an update of an existing contact.
            val id = db.contactInfoDao().insert(contactInfo.msEntry)
            if (id != -1L) {
                // A freshly inserted entry without numbers is deleted again at once and -1 is
                // returned, so this path never leaves a number-less contact behind.
                if (contactInfo.numbers.isEmpty()) {
                    db.contactInfoDao().deleteWithId(id)
                    return@withContext -1L
                }
                db.phoneNumberDao().insert(
                    contactInfo.numbers.map {
                        it.copy(
                            contactId = id
                        )
                    }
                )
                // UNKNOWN entries store only their phone numbers. Org info, addresses, emails and
                // actions are written only for the other types.
                if (type != MSEntryType.UNKNOWN) {
                    // Org info is stored only when its orgNumber is non-blank. A null orgInfo or a
                    // blank number is skipped.
                    if (contactInfo.orgInfo?.orgNumber?.isNotBlank() == true) {
                        db.orgInfoDao().insert(contactInfo.orgInfo.copy(id))
                    }
                    insertAddressesForEntry(id, contactInfo.addresses)
                    insertEmailsForEntry(id, contactInfo.emails)
                    insertActionsForEntry(id, contactInfo.actions)
                }
                id
            } else {
                // The branches are tried in order, and the first matching predicate decides the
                // lookup: row id, then local id, then remote id (also used for unknown ids), then
                // display name as the fallback.
                val updatingContact = when {
                    contactInfo.hasId() -> {
                        db.contactInfoDao().getContactWithId(contactInfo.msEntry.id!!)
                    }
                    contactInfo.hasLocalId() -> {
                        db.contactInfoDao().getContactWithLocalId(contactInfo.msEntry.localId)
                    }
                    contactInfo.hasRemoteId() || contactInfo.hasUnknownId() -> {
                        db.contactInfoDao().getContactWithRemoteId(contactInfo.msEntry.remoteId)
                    }
                    else -> {
                        db.contactInfoDao()
                            .getContactWithDisplayName(contactInfo.msEntry.displayName)
                    }
                }
                if (updatingContact == null) {
                    return@withContext -1L
                } else {
                    val updatingId = updatingContact.msEntry.id
                    // An existing contact is deleted when the incoming data has no numbers, which
                    // matches the insert branch above.
                    if (contactInfo.numbers.isEmpty() && updatingId != null) {
                        db.contactInfoDao().deleteWithId(updatingId)
                        return@withContext -1L
                    }
                    when (type) {
                        MSEntryType.LOCAL -> updateLocalContact(contactInfo, updatingContact)
                        // CACHE entries take the remote update path.
                        MSEntryType.REMOTE, MSEntryType.UNKNOWN, MSEntryType.CACHE ->
                            updateRemoteContact(contactInfo, updatingContact)
                    }
                }
                // Returns the matched row's id, or -1 if that id is null.
                updatingContact.msEntry.id ?: -1L
            }
        }
    }

    private suspend fun updateLocalContact(
        contactInfo: ContactInfo,
        updatingContactInfo: ContactInfo
    ) {
        withContext(Dispatchers.IO) {
            // Numbers are merged with the stored ones through addNumberInfoNotStoredOnDevice and
            // then replace the entry's numbers in full. Emails and addresses are always replaced.
            val id = updatingContactInfo.msEntry.id ?: -1L
            db.contactInfoDao().update(contactInfo.msEntry.copy(id))
            if (contactInfo.orgInfo?.orgNumber?.isNotBlank() == true) {
                db.orgInfoDao().insert(contactInfo.orgInfo.copy(id))
            }
            val toInsert = contactInfo.numbers.addNumberInfoNotStoredOnDevice(
                id,
                updatingContactInfo.numbers,
            )
            db.phoneNumberDao().deleteThenInsertForEntry(id, toInsert)
            db.emailDao().deleteAllForEntry(id)
            insertEmailsForEntry(id, contactInfo.emails)
            db.addressDao().deleteAllForEntry(id)
            insertAddressesForEntry(id, contactInfo.addresses)
            // Stored actions are replaced only when the incoming list is non-empty, so an empty
            // list leaves the existing actions untouched.
            if (contactInfo.actions.isNotEmpty()) {
                db.actionDao().deleteAllForEntry(id)
                insertActionsForEntry(id, contactInfo.actions)
            }
        }
    }

    private suspend fun updateRemoteContact(
        contactToInsert: ContactInfo,
        updatingContactInfo: ContactInfo
    ) {
        withContext(Dispatchers.IO) {
            val id = updatingContactInfo.msEntry.id ?: -1L
            // A CACHE entry keeps the stored row's type. For example, cached data that matches a
            // LOCAL row overwrites its fields, but the row stays LOCAL.
            val preferredEntry =
                if (contactToInsert.msEntry.msEntryType == MSEntryType.CACHE) {
                    contactToInsert.msEntry.copy(
                        id = id,
                        msEntryType = updatingContactInfo.msEntry.msEntryType
                    )
                } else {
                    contactToInsert.msEntry.copy(id = id)
                }
            db.contactInfoDao().update(preferredEntry)
            val orgInfoToInsert = contactToInsert.orgInfo
            // A stored UNKNOWN row only ever received numbers from insertContact, so the new child
            // rows are added without deleting anything first.
            if (updatingContactInfo.msEntry.msEntryType == MSEntryType.UNKNOWN) {
                db.phoneNumberDao().insert(
                    contactToInsert.numbers.map {
                        it.copy(
                            contactId = id
                        )
                    }
                )
                if (orgInfoToInsert?.orgNumber?.isNotBlank() == true) {
                    db.orgInfoDao().insert(orgInfoToInsert.copy(id))
                }
                insertAddressesForEntry(id, contactToInsert.addresses)
                insertEmailsForEntry(id, contactToInsert.emails)
                insertActionsForEntry(id, contactToInsert.actions)
            } else {
                // Numbers are inserted without deleting the old ones first, while emails,
                // addresses and actions are cleared and rewritten. Org info goes through
                // insertForced here, not insert.
                db.phoneNumberDao().insert(
                    contactToInsert.numbers.addNumberInfoNotStoredOnDevice(
                        id,
                        updatingContactInfo.numbers
                    )
                )
                db.emailDao().deleteAllForEntry(id)
                insertEmailsForEntry(id, contactToInsert.emails)
                db.addressDao().deleteAllForEntry(id)
                insertAddressesForEntry(id, contactToInsert.addresses)
                db.actionDao().deleteAllForEntry(id)
                insertActionsForEntry(id, contactToInsert.actions)
                if (orgInfoToInsert?.orgNumber?.isNotBlank() == true) {
                    db.orgInfoDao().insertForced(orgInfoToInsert.copy(id))
                }
            }
        }
    }

    fun observeContact(id: Long): Flow<ContactInfo?> {
        // distinctUntilChanged drops consecutive emissions that compare equal, so observers react
        // only to actual changes in the contact.
        return db.contactInfoDao().observeContact(id).distinctUntilChanged()
    }

    suspend fun getContactsWithNumber(number: String): List<ContactInfo> {
        return withContext(Dispatchers.IO) {
            db.contactInfoDao().getContactWithNumber(number)
        }
    }

    suspend fun getIdForContactWithRemoteId(remoteId: String): Long? = withContext(Dispatchers.IO){
        db.contactInfoDao().getIdForContactWithRemoteId(remoteId)
    }

    private fun insertAddressesForEntry(
        id: Long,
        addresses: List<AddressInfo>
    ) {
        // Does nothing for id -1 or an empty list. Each address is rebound to the entry id, and
        // blank addresses are not written.
        if (id != -1L && addresses.isNotEmpty()) {
            addresses.map {
                it.copyWithId(id)
            }.forEach {
                if (it.address.isNotBlank()) {
                    db.addressDao().insert(it)
                }
            }
        }
    }

    private fun insertEmailsForEntry(
        id: Long,
        emails: List<Email>,
    ) {
        // Emails are rebound to the entry id. An empty list makes no DAO call.
        if (id == -1L) return
        val emailList = emails.map {
            it.copyWithId(id)
        }
        if (emailList.isNotEmpty()) {
            db.emailDao().insert(emailList)
        }
    }

    private fun insertActionsForEntry(
        id: Long,
        actions: List<MSAction>,
    ) {
        if (id == -1L) return
        // Each action is copied with the entry id before a single insertForced call. Nothing is
        // written for id -1 or an empty list.
        val actionsList = actions.map {
            it.copy(id)
        }
        if (actionsList.isNotEmpty()) {
            db.actionDao().insertForced(actionsList)
        }
    }
}
