/*
 * Navigates to the user-rating dialog only when the rating store reports that it should be shown.
 */
package com.ms1881.details.ui

import androidx.navigation.fragment.findNavController
import com.ms1881.R
import com.ms1881.utils.android.navigateSafe

class ShowUserRatingDialogBlock(
    private val fragment: DetailsFragment
) {
    suspend operator fun invoke() {
        if (fragment.userRatingStore.shouldShowDialog()) {
            fragment.findNavController()
                .navigateSafe(R.id.action_detailsFragment_to_userRatingDialog)
        }
    }
}
