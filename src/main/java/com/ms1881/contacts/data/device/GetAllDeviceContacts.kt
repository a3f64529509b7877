/*
 * Reads every contact data row in one query ordered by contact id, grouping consecutive rows into
 * one ContactBuilder per contact. Each row's mime type picks the LocalContactUtils extractor that
 * copies its columns into the builder; other mime types are ignored.
 */
package com.ms1881.contacts.data.device

import android.content.ContentResolver
import android.provider.ContactsContract
import com.ms1881.contacts.domain.entities.ContactInfo

/**
 * Reads every contact on the device as LOCAL entries.
 */
class GetAllDeviceContacts(
    private val contentResolver: ContentResolver,
) {
    fun getAllDeviceContacts(): List<ContactInfo> {
        val contacts = ArrayList<ContactInfo>()
        var contBuilder = ContactBuilder()

        // Sorted by contact id so that the rows of one contact are adjacent.
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            LocalContactConstants.CONTACT_DATA_PROJECTION,
            null,
            null,
            ContactsContract.Data.CONTACT_ID,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Index 2 is CONTACT_ID in the projection; a row without one is skipped.
                if (cursor.isNull(2)) continue
                val contactId = cursor.getLong(2)
                // A new id closes the previous contact: ids 5, 5, 7 build contact 5 when the first
                // 7 arrives. This works only because the query sorts by contact id.
                if (contBuilder.contactId != contactId) {
                    if (contBuilder.isValid()) contacts.add(contBuilder.build())
                    contBuilder = ContactBuilder()
                    contBuilder.id(contactId)
                }
                contBuilder.rawId(if (cursor.isNull(1)) null else cursor.getLong(1))

                // Index 5 is MIMETYPE; a null or unlisted type matches no branch, so the row adds
                // nothing.
                when (if (cursor.isNull(5)) null else cursor.getString(5)) {
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                        LocalContactUtils.extractEmail(cursor, contBuilder)
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                        LocalContactUtils.extractPhoneNumber(cursor, contBuilder)
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE ->
                        LocalContactUtils.extractAddress(cursor, contBuilder)
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE ->
                        LocalContactUtils.extractName(cursor, contBuilder)
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE ->
                        LocalContactUtils.extractOrganisation(cursor, contBuilder)
                    ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE ->
                        LocalContactUtils.extractNote(cursor, contBuilder)
                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE ->
                        LocalContactUtils.extractWebsite(cursor, contBuilder)
                }
            }
            // The last contact has no following id to close it, so it is built here; an empty
            // cursor builds nothing, as the fresh builder has no id.
            if (contBuilder.isValid()) contacts.add(contBuilder.build())
        }
        // A null cursor gives an empty list.
        return contacts
    }
}
