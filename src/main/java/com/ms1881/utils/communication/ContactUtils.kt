package com.ms1881.utils.communication

import android.content.Intent
import android.provider.ContactsContract
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.utils.contacts.AddContactHelper

/**
 * Intents for the device's contacts app, built by AddContactHelper.
 */
object ContactUtils {

    /**
     * Opens the contacts app's new-contact screen filled with the entry's name, numbers, addresses,
     * e-mails and homepage.
     */
    fun addContact(info: ContactInfo): Intent =
        AddContactHelper.createAddContactIntent(info, emptyList())
            ?: Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI)

    /**
     * Opens the device contact of toEdit for editing, with the data of fallback it lacks added. If
     * that intent cannot be built, the contacts app lets the user pick the contact to edit.
     */
    fun editContact(toEdit: ContactInfo, fallback: ContactInfo?): Intent =
        AddContactHelper.createEditContactIntent(toEdit, fallback)
            ?: Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
}
