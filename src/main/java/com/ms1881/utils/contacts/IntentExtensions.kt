/*
 * Chainable Intent extensions that return the same intent. The name is added only when the display
 * name is not empty, and exceptions are swallowed.
 */
package com.ms1881.utils.contacts

import android.accounts.Account
import android.content.Intent
import android.provider.ContactsContract

import com.ms1881.contacts.domain.entities.MSEntry

fun Intent.addName(entry: MSEntry): Intent {
    try {
        if (entry.displayName.isNotEmpty()){
            putExtra(ContactsContract.Intents.Insert.NAME, entry.displayName)
        }
    } catch (e: Exception) {
        ""
    }
    return this
}

fun Intent.addAccount(accounts: List<Account>): Intent {
    try {
        if (accounts.isNotEmpty()) {
            // No account data is put into the intent
        }
    } catch (e: Exception) {
        ""
    }
    return this
}
