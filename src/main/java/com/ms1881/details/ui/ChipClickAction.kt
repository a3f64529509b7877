/*
 * Chooses what a chip tap does from the device contacts whose numbers match the entry (searched
 * with an empty name). With no match it starts adding the entry. If the entry has a local id it
 * opens editing. Otherwise a dialog lists the matching contacts to pick from.
 */
package com.ms1881.details.ui

import androidx.navigation.fragment.findNavController
import com.ms1881.R
import com.ms1881.contacts.domain.entities.hasLocalId
import com.ms1881.utils.android.navigateSafe

class ChipClickAction(
    private val fragment: DetailsFragment,
) {
    operator fun invoke() {
        fragment.viewModel.entry.value?.let { entry ->
            val contacts = fragment.getContact.getContactIdForNameOrNumber(
                "",
                entry.numbers.map { it.number }
            )
            when {
                // Checked first, so an entry with a local id but no matching numbers still goes to
                // the add flow.
                contacts.isEmpty() -> {
                    fragment.addCurrentContact()
                }
                entry.hasLocalId() -> {
                    fragment.editContact(entry, null)
                }
                else -> {
                    fragment.findNavController().navigateSafe(
                        R.id.action_detailsFragment_to_selectContactInfoDialogFragment,
                        SelectContactInfoDialogFragment.bundle(contacts)
                    )
                }
            }
        }
    }
}
