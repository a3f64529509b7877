/*
 * Opens the system add-contact screen, prefilled from the current entry and offering the device's
 * available accounts, after logging a save-click analytics event.
 */
package com.ms1881.details.ui

import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.utils.contacts.AddContactHelper

class AddCurrentContactAction(
    private val fragment: DetailsFragment
) {
    operator fun invoke() {
        fragment.viewModel.entry.value?.let { entry ->
            val allAccounts = AddContactHelper.getAvailableAccounts(fragment.requireContext())
            RemoteReporter1881.Analytics.logAppEvent(
                eventKey = LogEvent.DETAIL_SAVE_CONTACT_CLICK,
                token = EventToken.DETAILS_SAVE_CLICK
            )
            // If no intent can be built, nothing is launched and the timestamp keeps its old
            // value.
            AddContactHelper.createAddContactIntent(entry, allAccounts)?.let { intent ->
                fragment.apply {
                    // Set just before launch so AddContactSaveBlock can pass it to its
                    // newest-contact lookup.
                    addClickedTimestamp = System.currentTimeMillis()
                }.addContactContract.launch(intent)
            }
        }
    }
}
