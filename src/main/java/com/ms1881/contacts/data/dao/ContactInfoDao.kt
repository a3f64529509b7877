/*
 * Reads and writes contacts with their child rows. The relation queries are marked @Transaction,
 * so a ContactInfo and its children come from one consistent read. insertLocalEntries matches each
 * device contact by localId, keeps or assigns the row id, and rebuilds the child rows under it in
 * one transaction.
 */
package com.ms1881.contacts.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.syncId
import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.numberentry.data.dao.PhoneNumberDao
import kotlinx.coroutines.flow.Flow

/**
 * Contacts with their org info, addresses, numbers, e-mails and actions. Internal because
 * insertLocalEntries takes the internal PhoneNumberDao.
 */
@Dao
internal abstract class ContactInfoDao : MSDao<MSEntry> {

    @Query("DELETE FROM contact WHERE id LIKE :contactId")
    abstract suspend fun deleteWithId(contactId: Long)

    @Query("DELETE FROM contact WHERE localId LIKE :ids")
    abstract suspend fun deleteWithLocalId(ids: Long)

    /**
     * Binds the stored enum name that MSEntryTypesConverter writes; with no wildcards LIKE matches
     * the whole value, ignoring ASCII case.
     */
    @Transaction
    @Query("SELECT * FROM contact WHERE msEntryType LIKE :type")
    abstract fun getContactsWithType(type: String): List<ContactInfo>

    @Transaction
    @Query("SELECT * FROM contact WHERE id LIKE :contactId")
    abstract fun getContactWithId(contactId: Long): ContactInfo?

    @Transaction
    @Query("SELECT * FROM contact WHERE id LIKE :contactId")
    abstract fun observeContact(contactId: Long): Flow<ContactInfo?>

    /**
     * No wildcards are added, so the number must match the stored string; a contact with two
     * matching numbers is returned twice.
     */
    @Transaction
    @Query("SELECT contact.* FROM contact LEFT JOIN phone_number ON contact.id = phone_number.contactId WHERE phone_number.number LIKE :number")
    abstract fun getContactWithNumber(number: String): List<ContactInfo>

    /**
     * The name may appear anywhere in displayName, but the number only has to end the stored one:
     * "12345678" matches a stored "+4712345678".
     */
    @Transaction
    @Query("SELECT contact.* FROM contact LEFT JOIN phone_number ON contact.id = phone_number.contactId WHERE displayName LIKE '%' || :displayName || '%' AND phone_number.number LIKE '%' || :number")
    abstract fun getContactWithNameAndNumber(displayName: String, number: String): List<ContactInfo>

    @Transaction
    @Query("SELECT * FROM contact WHERE localId = :localId")
    abstract fun getContactWithLocalId(localId: Long): ContactInfo?

    @Transaction
    @Query("SELECT * FROM contact WHERE localId IN (:ids)")
    abstract fun getContactsWithLocalIds(ids: List<Long>): List<ContactInfo?>?

    @Transaction
    @Query("SELECT * FROM contact WHERE remoteId = :remoteId")
    abstract fun getContactWithRemoteId(remoteId: String): ContactInfo?

    @Transaction
    @Query("SELECT * FROM contact WHERE displayName = :displayName")
    abstract fun getContactWithDisplayName(displayName: String): ContactInfo?

    @Query("SELECT id FROM contact WHERE remoteId = :remoteId")
    abstract fun getIdForContactWithRemoteId(remoteId: String): Long?

    /**
     * Stores device contacts: a contact already stored under the same localId keeps its row id and
     * is overwritten, others get a new row. Numbers, e-mails and addresses are replaced by the
     * given ones (a stored number keeps its favourite mark); org info is written over.
     */
    @Transaction
    open suspend fun insertLocalEntries(
        contacts: List<ContactInfo>,
        phoneNumberDao: PhoneNumberDao,
        emailDao: EmailDao,
        addressInfoDao: AddressDao,
        orgInfoDao: OrgInfoDao,
    ) {
        // All contacts run inside the one transaction, so a failure rolls back every contact of
        // the call.
        contacts.forEach { contact ->
            val stored = getContactWithLocalId(contact.msEntry.localId)
            val storedId = stored?.msEntry?.id
            // A known localId keeps its stored row id, so references to it from other tables stay
            // valid.
            val id = if (storedId != null) {
                update(contact.msEntry.copy(id = storedId))
                storedId
            } else {
                // The id is cleared so the autoincrement key assigns one, and insertForced's
                // return is used as that new id.
                insertForced(contact.msEntry.copy(id = null))
            }
            // Each number gets a new numberId and this contact's id. The favourite flag is OR-ed
            // with the stored one: a stored favourite 12345678 arriving unmarked is saved marked.
            phoneNumberDao.deleteThenInsertForEntry(id, contact.numbers.map { number ->
                number.copy(
                    numberId = null,
                    contactId = id,
                    favorite = number.favorite ||
                        stored?.numbers?.any { it.number == number.number && it.favorite } == true,
                )
            })
            // Delete then insert, so e-mails and addresses removed on the device disappear here
            // too.
            emailDao.deleteAllForEntry(id)
            emailDao.insertForced(contact.emails.syncId(id))
            addressInfoDao.deleteAllForEntry(id)
            addressInfoDao.insertForced(contact.addresses.map { it.copyWithId(id) })
            contact.orgInfo?.let { orgInfoDao.insertForced(it.copy(contactId = id)) }
        }
    }
}
