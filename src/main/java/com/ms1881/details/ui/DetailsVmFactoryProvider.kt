/*
 * Builds the details view-model factory from the fragment's arguments, with the searcher and
 * repositories resolved from the fragment's Koin scope. The file-level opt-in covers the internal
 * Koin API used for that scope lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.ms1881.details.ui

import com.ms1881.contacts.domain.entities.ContactInfo
import org.koin.android.ext.android.getKoinScope

class DetailsVmFactoryProvider(
    private val fragment: DetailsFragment
) {
    operator fun invoke(): DetailsVMFactory {
        val args = fragment.arguments

        // Missing arguments fall back to -1 for the id, an empty remote id and a null contact.
        val msEntryId = args?.getLong("ms_entry_id") ?: -1L
        val msRemoteId = args?.getString("ms_remote_id") ?: ""
        // The safe cast also gives null when the stored value is not a ContactInfo.
        val msContact = args?.getSerializable("ms_contact") as? ContactInfo

        return DetailsVMFactory(
            parentFragment = fragment,
            entryId = msEntryId,
            remoteId = msRemoteId,
            contact = msContact,
            searcher = fragment.getKoinScope().get(),
            contactsRepository = fragment.getKoinScope().get(),
            logRepository = fragment.getKoinScope().get(),
            numberRepo = fragment.getKoinScope().get()
        )
    }
}
