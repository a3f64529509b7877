/*
 * Copies the fields of one ContactsContract data row from the cursor into a ContactBuilder, with
 * one extractor per MIME type. GetDeviceContact chooses the extractor for each row, so a contact
 * is built up by several calls in cursor order. Columns are read by index, and the same index can
 * hold a different field depending on the row's MIME type.
 */
package com.ms1881.contacts.data.device

import android.database.Cursor
import android.provider.ContactsContract
import androidx.core.database.getIntOrNull
import androidx.core.database.getStringOrNull

/**
 * Column indices refer to [LocalContactConstants.CONTACT_DATA_PROJECTION].
 */
object LocalContactUtils {
    fun extractName(cursor: Cursor, contactBuilder: ContactBuilder) {
        val displayName = cursor.getStringOrNull(4).orEmpty()
        val givenName = cursor.getStringOrNull(7).orEmpty()
        val middleName = cursor.getStringOrNull(10).orEmpty()
        val surName = cursor.getStringOrNull(8).orEmpty()
        // When all structured name parts are empty, the whole display name is used as the first
        // name.
        if (givenName.isEmpty() && middleName.isEmpty() && surName.isEmpty()) {
            contactBuilder.firstName(displayName)
        } else {
            contactBuilder.firstName(givenName)
            contactBuilder.middleName(middleName)
            contactBuilder.lastName(surName)
        }
    }

    fun extractEmail(cursor: Cursor, contactBuilder: ContactBuilder) {
        // A null value adds nothing; non-null values are added one per row, so a contact with
        // several email rows gets several emails.
        val email = cursor.getStringOrNull(6)
        email?.let {
            contactBuilder.addEmail(it)
        }
    }

    fun extractPhoneNumber(cursor: Cursor, contactBuilder: ContactBuilder) {
        // A null number adds nothing, and a contact gets one number for each phone row that holds
        // a value.
        val phoneNumber = cursor.getStringOrNull(6)
        phoneNumber?.let {
            contactBuilder.addNumber(it)
        }
    }

    fun extractAddress(cursor: Cursor, contactBuilder: ContactBuilder) {
        val type = cursor.getIntOrNull(7)

        val streetAddress = cursor.getStringOrNull(9).orEmpty()
        val zip = cursor.getStringOrNull(14).orEmpty()
        val city = cursor.getStringOrNull(12).orEmpty()
        val state = cursor.getStringOrNull(13)

        // home addresses always apply, work and other addresses only when no address is set yet
        if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME ||
            (
                (
                    type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK ||
                        type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
                    ) &&
                    !contactBuilder.hasAddress()
                )
        ) {
            // Street, zip and city go into the address even when they are empty; the later setters
            // rely on the street check instead.
            contactBuilder.address(
                streetAddress,
                zip,
                city,
            )
            // City and postal code are set on their own only when a street is present, while the
            // district is always set and is empty when the state is null.
            if (streetAddress.isNotBlank()) {
                contactBuilder.city(city)
                contactBuilder.postalCode(zip)
            }
            contactBuilder.district(state ?: "")
        }
    }

    fun extractOrganisation(cursor: Cursor, contactBuilder: ContactBuilder) {
        // Null columns become empty strings, so all three setters always run.
        val organizationName = cursor.getStringOrNull(6).orEmpty()
        val department = cursor.getStringOrNull(10).orEmpty()
        val jobDescription = cursor.getStringOrNull(11).orEmpty()
        contactBuilder.organizationName(organizationName)
        contactBuilder.department(department)
        contactBuilder.jobDescription(jobDescription)
    }

    fun extractNote(cursor: Cursor, contactBuilder: ContactBuilder) {
        val note = cursor.getStringOrNull(6).orEmpty()
        contactBuilder.note(note)
    }

    fun extractWebsite(cursor: Cursor, contactBuilder: ContactBuilder) {
        val website = cursor.getStringOrNull(6).orEmpty()
        contactBuilder.website(website)
    }
}
