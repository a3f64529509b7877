/*
 * Creates the DetailsViewModel through a saved-state factory, so the ViewModel receives a
 * SavedStateHandle tied to the parent fragment's saved state along with the ids, contact and
 * repositories given to this factory's constructor.
 */
package com.ms1881.details.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ms1881.calllog.data.CallAndSmsLogRepository
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.core.search.MSSearcher
import com.ms1881.numberentry.domain.NumberRepo

/**
 * The empty Bundle passed to the superclass means the handle holds no default arguments when no
 * state was saved.
 */
class DetailsVMFactory(
    parentFragment: Fragment,
    private val entryId: Long,
    private val remoteId: String,
    private val contact: ContactInfo?,
    private val searcher: MSSearcher,
    private val contactsRepository: ContactsRepository,
    private val logRepository: CallAndSmsLogRepository,
    private val numberRepo: NumberRepo
) : AbstractSavedStateViewModelFactory(
    parentFragment,
    Bundle()
) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Any other requested class is rejected with IllegalArgumentException naming both classes.
        if (modelClass != DetailsViewModel::class.java) {
            throw IllegalArgumentException("ViewModel $modelClass received, expected ${DetailsViewModel::class.java}")
        }

        // The unchecked cast holds because the check above lets only DetailsViewModel through;
        // entryId is passed on as contactId.
        @Suppress("UNCHECKED_CAST")
        return DetailsViewModel(
            savedStateHandle = handle,
            contactId = entryId,
            remoteId = remoteId,
            info = contact,
            searcher = searcher,
            contactRepo = contactsRepository,
            logRepo = logRepository,
            numberRepo = numberRepo
        ) as T
    }
}
