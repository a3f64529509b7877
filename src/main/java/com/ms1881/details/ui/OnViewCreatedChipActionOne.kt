package com.ms1881.details.ui

class OnViewCreatedChipActionOne(
    private val fragment: DetailsFragment
) {
    /**
     * Delegates to the fragment's chip handler, exactly like OnViewCreatedChipActionTwo.
     */
    operator fun invoke() {
        fragment.onChipClicked()
    }
}
