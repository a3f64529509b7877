/*
 * Builds ContactsViewModel from the injected repositories, interactor and synchronizer. It also
 * supplies a SavedStateHandle from the given fragment's saved-state registry, with an empty Bundle
 * as the default arguments.
 */
package com.ms1881.contacts.ui.contacts

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ms1881.contacts.sync.ContactSynchronizer
import com.ms1881.numberentry.domain.MostUsedNumbersInteractor
import com.ms1881.numberentry.domain.NumberRepo

class ContactsVMFactory(
    parentFragment: Fragment,
    private val numberRepo: NumberRepo,
    private val mostUsedLocalSource: MostUsedLocalSource,
    private val mostUsedNumbersInteractor: MostUsedNumbersInteractor,
    private val contactSynchronizer: ContactSynchronizer
) : AbstractSavedStateViewModelFactory(parentFragment, Bundle()) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Only ContactsViewModel is supported; asking for any other class throws
        // IllegalArgumentException.
        if (modelClass != ContactsViewModel::class.java) {
            throw IllegalArgumentException("ViewModel $modelClass received, expected ${ContactsViewModel::class.java}")
        }

        // The unchecked cast holds because modelClass was just checked to be ContactsViewModel.
        // The constructor takes mostUsedLocalSource before numberRepo, which is the reverse of
        // this factory's parameter order.
        @Suppress("UNCHECKED_CAST")
        return ContactsViewModel(
            handle,
            mostUsedLocalSource,
            numberRepo,
            mostUsedNumbersInteractor,
            contactSynchronizer
        ) as T
    }
}
