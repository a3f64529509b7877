/*
 * Creates the SearchViewModel for a fragment's saved-state scope, passing the query, searcher and
 * contacts repository through unchanged and replacing null coordinates.
 */
package com.ms1881.search.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher

class SearchVMFactory(
    parentFragment: Fragment,
    private val query: String,
    private val lat: Double?,
    private val lon: Double?,
    private val msSearcher: MSSearcher,
    private val contactsRepository: ContactsRepository
) : AbstractSavedStateViewModelFactory(parentFragment, Bundle()) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Only SearchViewModel can be produced, and any other requested class fails at once, so
        // the unchecked cast to T below is only reached when T is SearchViewModel.
        if (modelClass != SearchViewModel::class.java) {
            throw  IllegalArgumentException("ViewModel $modelClass received, expected ${SearchViewModel::class.java}")
        }
        // -1.0 stands in for a missing position
        return SearchViewModel(query, lat ?: -1.0, lon ?: -1.0, msSearcher,  contactsRepository) as T
    }


}
