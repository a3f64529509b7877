/*
 * Column list for the contact data query, where positions matter more than names.
 */
package com.ms1881.contacts.data.device

import android.provider.ContactsContract

/**
 * Adding or removing a column shifts the indexes LocalContactUtils and GetAllDeviceContacts read,
 * so new columns belong at the end.
 */
object LocalContactConstants {
    /**
     * Column order is read by index in [LocalContactUtils]: 1 raw id, 2 contact id, 4 display name,
     * 5 mime type, 6..14 DATA1..DATA9.
     */
    val CONTACT_DATA_PROJECTION: Array<String> = arrayOf(
        ContactsContract.Data._ID,
        ContactsContract.Data.RAW_CONTACT_ID,
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.Data.LOOKUP_KEY,
        ContactsContract.Data.DISPLAY_NAME,
        ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA1,
        ContactsContract.Data.DATA2,
        ContactsContract.Data.DATA3,
        ContactsContract.Data.DATA4,
        ContactsContract.Data.DATA5,
        ContactsContract.Data.DATA6,
        ContactsContract.Data.DATA7,
        ContactsContract.Data.DATA8,
        ContactsContract.Data.DATA9,
    )
}
