/*
 * Builds contacts-app intents from a ContactInfo: an insert intent for a new contact and an edit
 * intent for an existing local contact. Both carry a list of ContentValues data rows, made by the
 * extensions in ContentValueExtensions, under the Insert.DATA extra. The insert path also sets the
 * name extra and passes the account list through addAccount. getAvailableAccounts supplies that
 * list from AccountManager.
 */
package com.ms1881.utils.contacts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract

import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.getUniqueAddressesFrom
import com.ms1881.contacts.domain.entities.getUniqueEmailsFrom
import com.ms1881.contacts.domain.entities.getUniqueNumbersFrom

object AddContactHelper {

    fun createAddContactIntent(info: ContactInfo?, accounts: List<Account>): Intent? {
        // A null info gives no intent at all, not an empty insert.
        info ?: return null

        return Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI).apply {
            type = ContactsContract.Contacts.CONTENT_TYPE
            addName(info.msEntry)
            addAccount(accounts)

            val contentValues = ArrayList<ContentValues>().apply {
                // The name row goes first, then every number, address and email in list order. The
                // homepage row is added only when orgInfo exists and its homepage is not blank.
                add(info.msEntry.nameAsContentValue())
                info.numbers.forEach { number ->
                    add(number.asContentValue())
                }

                info.addresses.forEach { address ->
                    add(address.asContentValue())
                }

                info.emails.forEach { email ->
                    add(email.asContentValue())
                }

                info.orgInfo?.let {
                    addIfNotNull(it.homePageAsContentValue())
                }
            }

            putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contentValues)
        }
    }

    fun getAvailableAccounts(context: Context): List<Account> {
        return AccountManager.get(context).accounts.toList()
    }

    /**
     * Adds to the contact with entry's localId only the numbers, addresses and emails of info that
     * the getUnique helpers return for entry, plus info's homepage.
     */
    fun createEditContactIntent(entry: ContactInfo, info: ContactInfo?): Intent? {
        val intents = ArrayList<Intent>()
        try {
            val id = if (entry.msEntry.localId != -1L) {
                entry.msEntry.localId
            } else {
                "NOT ID FOUND FOR ${entry.msEntry}"
                -1L
            }
            val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)

            val intent = Intent(Intent.ACTION_EDIT).apply {
                setData(uri)
                val contentValues = ArrayList<ContentValues>()

                entry.getUniqueNumbersFrom(info).forEach { contentValues.add(it.asContentValue()) }
                entry.getUniqueAddressesFrom(info).forEach { contentValues.add(it.asContentValue()) }
                entry.getUniqueEmailsFrom(info).forEach { contentValues.add(it.asContentValue()) }
                contentValues.addIfNotNull(info?.orgInfo?.homePageAsContentValue())

                putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contentValues)
            }

            intents.add(intent)
        } catch (e: Exception) {
            "createEditContactIntent($entry)"
        }

        "Found $intents, size:${intents.size}"
        // Any exception while building leaves the list empty, so the caller gets null; otherwise
        // it gets the single built intent.
        return intents.firstOrNull()
    }
}
