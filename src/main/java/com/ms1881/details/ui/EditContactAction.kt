/*
 * Opens the system edit-contact screen for an existing contact. Before launching, it stores in the
 * view model which contact info EditContactSaveBlock should merge later. A null old contact does
 * nothing at all.
 */
package com.ms1881.details.ui

import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.utils.contacts.AddContactHelper

class EditContactAction(
    private val fragment: DetailsFragment
) {
    operator fun invoke(oldContactInfo: ContactInfo?, newContactInfo: ContactInfo?) {
        oldContactInfo?.let { oldContact ->
            RemoteReporter1881.Analytics.logAppEvent(
                LogEvent.DETAIL_EDIT_CONTACT_CLICK
            )
            // When the new info equals the shown entry, the old contact is stored. Otherwise the
            // new info is stored as is, even if it is null.
            fragment.viewModel.additional1881Data = (
                if (newContactInfo != fragment.viewModel.entry.value) {
                    newContactInfo
                } else {
                    oldContact
                }
            )
            AddContactHelper.createEditContactIntent(oldContact, newContactInfo)?.let {
                fragment.editContactContract.launch(it)
            }
        }
    }
}
