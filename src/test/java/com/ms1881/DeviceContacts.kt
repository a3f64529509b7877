/*
 * Registers the ContactsProvider under its authority, then writes contacts into it through the
 * content resolver as ContactsContract data rows. Every row of one contact carries the same
 * contact id, raw contact id, lookup key and display name. Only the mime type and data columns
 * differ between rows.
 */
package com.ms1881

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.device.ContactsProvider

/**
 * Registers the device contacts stand-in and puts contacts in it the way the contacts app stores
 * them: one data row per name, number, e-mail and address.
 */
class DeviceContacts {
    private val resolver: ContentResolver = RuntimeEnvironment.getApplication().contentResolver

    init {
        // Each instance registers the provider again, which it must do before any insert or
        // delete.
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsProvider.AUTHORITY)
    }

    fun add(
        contactId: Long,
        given: String,
        family: String,
        numbers: List<String> = emptyList(),
        email: String? = null,
        street: String? = null,
    ) {
        // The display name is always "given family", with a single space between them.
        val name = "$given $family"
        fun row(mime: String, vararg data: Pair<String, Any>) {
            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.CONTACT_ID, contactId)
                // The raw contact id is derived from the contact id, so adding the same contact id
                // twice gives rows under the same raw contact.
                put(ContactsContract.Data.RAW_CONTACT_ID, contactId + 100)
                put(ContactsContract.Data.LOOKUP_KEY, "key$contactId")
                put(ContactsContract.Data.DISPLAY_NAME, name)
                put(ContactsContract.Data.MIMETYPE, mime)
                // Every value is stored as text, so numeric columns such as the postal type hold
                // their string form.
                data.forEach { (k, v) -> put(k, v.toString()) }
            })
        }
        // data2 and data3 are the given and family name columns of StructuredName.
        row(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "data2" to given, "data3" to family)
        // Adds one Phone row per number, and none for an empty list.
        numbers.forEach { row(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "data1" to it) }
        email?.let { row(CommonDataKinds.Email.CONTENT_ITEM_TYPE, "data1" to it) }
        street?.let {
            // A postal row with type, street, city and postcode columns; only the street comes
            // from the caller.
            row(
                CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                "data2" to CommonDataKinds.StructuredPostal.TYPE_HOME, "data4" to it,
                "data7" to "Oslo", "data9" to "0150",
            )
        }
    }

    fun remove(contactId: Long) {
        // Deletes every row of the contact, whatever its kind.
        resolver.delete(ContactsContract.Data.CONTENT_URI, "contact_id = ?", arrayOf(contactId.toString()))
    }
}
