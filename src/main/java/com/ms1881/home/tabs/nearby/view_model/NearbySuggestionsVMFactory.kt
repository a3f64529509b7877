/*
 * Builds NearbySuggestionsViewModel with a SavedStateHandle tied to the given fragment, passing in
 * the repository and location client it was constructed with.
 */
package com.ms1881.home.tabs.nearby.view_model

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.ms1881.home.tabs.nearby.data.NearbySuggestionsRepository
import com.ms1881.location.location.clients.XmsLocationClient

class NearbySuggestionsVMFactory(
    parentFragment: Fragment,
    private val repo: NearbySuggestionsRepository,
    private val locationClient: XmsLocationClient
) : AbstractSavedStateViewModelFactory(parentFragment, Bundle()) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Only the exact NearbySuggestionsViewModel class is accepted. Any other requested class,
        // subclasses included, raises IllegalArgumentException.
        if (modelClass == NearbySuggestionsViewModel::class.java)
            return NearbySuggestionsViewModel(handle, this.repo, this.locationClient) as T
        else
            throw IllegalArgumentException("ViewModel $modelClass received, expected ${NearbySuggestionsViewModel::class.java}")
    }
}
