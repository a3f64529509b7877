/*
 * Forwards to the view model's fetchLogs and suspends until it returns.
 */
package com.ms1881.details.ui

class ViewCreatedFetchLogsBlock(
    private val fragment: DetailsFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.fetchLogs()
    }
}
