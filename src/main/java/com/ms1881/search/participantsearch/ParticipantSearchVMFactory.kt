/*
 * Creates ParticipantSearchViewModel instances for a fragment and passes them the query and data
 * sources given to this factory. It attaches to the fragment's saved state through
 * AbstractSavedStateViewModelFactory, using an empty default Bundle.
 */
package com.ms1881.search.participantsearch

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher
import com.ms1881.numberentry.domain.NumberRepo

/**
 * The unchecked cast to T is covered by the class check in create.
 */
@Suppress("UNCHECKED_CAST")
class ParticipantSearchVMFactory(
    parentFragment: Fragment,
    private val query: String,
    private val msSearcher: MSSearcher,
    private val contactsRepository: ContactsRepository,
    private val numberRepo: NumberRepo
) :
    AbstractSavedStateViewModelFactory(parentFragment, Bundle()) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Only ParticipantSearchViewModel is built, and the SavedStateHandle is not passed to it.
        // Any other class makes create throw IllegalArgumentException.
        if (modelClass == ParticipantSearchViewModel::class.java) {
            return ParticipantSearchViewModel(
                query, msSearcher, contactsRepository, numberRepo
            ) as T
        }
        throw IllegalArgumentException("ViewModel $modelClass received, expected ${ParticipantSearchViewModel::class.java}")
    }

}
