/*
 * Saves edits after the edit screen returns, rebuilding the contact info through the fragment and
 * passing it to the view model. Entries with a raw id use the shown entry. Others use the
 * additional1881Data saved by EditContactAction. When no updated info comes back, a
 * LocalContactSyncWorker request is queued instead.
 */
package com.ms1881.details.ui

import androidx.work.WorkManager
import com.ms1881.contacts.sync.LocalContactSyncWorker

class EditContactSaveBlock(
    private val fragment: DetailsFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.entry.value?.let { entry ->
            if (entry.msEntry.rawId != -1L) {
                fragment.getUpdatedContactInfo(entry)?.let {
                    fragment.viewModel.updateContact(it)
                } ?: run {
                    WorkManager.getInstance(fragment.requireContext())
                        .enqueue(LocalContactSyncWorker.getWorkRequest())
                }
            } else {
                // With no stored extra data, nothing is saved and no sync is queued.
                fragment.viewModel.additional1881Data?.let { extraData ->
                    fragment.getUpdatedContactInfo(extraData)?.let {
                        fragment.viewModel.updateContact(it)
                    } ?: run {
                        WorkManager.getInstance(fragment.requireContext())
                            .enqueue(LocalContactSyncWorker.getWorkRequest())
                    }
                }
            }
        }
        // Also clears the add-click timestamp, on both branches.
        fragment.addClickedTimestamp = -1L
    }
}
