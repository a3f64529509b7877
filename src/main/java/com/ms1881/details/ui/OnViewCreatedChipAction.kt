/*
 * Wraps the details fragment so holders can fire its chip handler as a plain function call.
 */
package com.ms1881.details.ui

class OnViewCreatedChipAction(
    private val fragment: DetailsFragment
) {
    /**
     * Delegates to the fragment's chip handler, which saves or edits the contact through ChipClickAction.
     */
    operator fun invoke() {
        fragment.onChipClicked()
    }
}
