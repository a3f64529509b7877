package com.ms1881.details.ui

class OnViewCreatedChipActionTwo(
    private val fragment: DetailsFragment
) {
    /**
     * Delegates to the fragment's chip handler, exactly like OnViewCreatedChipActionOne.
     */
    operator fun invoke() {
        fragment.onChipClicked()
    }
}
