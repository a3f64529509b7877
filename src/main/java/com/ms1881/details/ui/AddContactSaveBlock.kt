/*
 * Merges the current entry's extra data into the matching device contact after the add-contact
 * screen returns, saving the result through the view model. If the entry already has a raw id
 * other than -1, that contact is loaded directly. Otherwise the newest contact matching the
 * display name or numbers is looked up, using the click timestamp that AddCurrentContactAction
 * set. The timestamp is reset to -1 once this work finishes, so the lookup must read it first.
 */
package com.ms1881.details.ui

import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.sync.addDataNotStoredOnDevice

class AddContactSaveBlock(
    private val fragment: DetailsFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.entry.value?.let { entry ->
            if (entry.msEntry.rawId != -1L) {
                // This branch has no try/catch, so a failing lookup or update here propagates to
                // the caller.
                val contactFromDatabase = fragment.getContact.getContactWithRawId(entry.msEntry.rawId)
                fragment.viewModel.updateContact(
                    addDataNotStoredOnDevice(
                        contact = contactFromDatabase,
                        extraData = entry
                    )
                )
            } else {
                // Firstly query to check whether we can find this newly created contact
                val newContact = fragment.getContact.getMostRecentContactWithNameOrNumber(
                    entry.msEntry.displayName,
                    entry.numbers.map { it.number },
                    fragment.addClickedTimestamp
                )
                // A failed lookup is only logged, and no contact is updated.
                if (newContact == null) {
                    RemoteReporter1881.Logger.e(
                        "DetailsFragment",
                        "Could not find the recently added contact"
                    )
                } else {
                    try {
                        fragment.viewModel.updateContact(
                            addDataNotStoredOnDevice(newContact, entry)
                        )
                    } catch (exception: Exception) {
                        RemoteReporter1881.Logger.e(
                            "DetailsFragment",
                            "Error while inserting new contact: ",
                            e = exception
                        )
                    }
                }
            }
        }
        fragment.addClickedTimestamp = -1L
    }
}
