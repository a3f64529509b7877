/*
 * Builds the conference screen's ViewModel from the two repositories it is given, and rejects any
 * other ViewModel class.
 */
package com.ms1881.groups.conferences.data.domain

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ms1881.groups.conferences.data.PhoneConferenceRepository
import com.ms1881.numberentry.domain.NumberRepo

class ConferenceVMFactory(
    parentFragment: Fragment,
    private val conferenceRepo: PhoneConferenceRepository,
    private val numberRepo: NumberRepo
) : AbstractSavedStateViewModelFactory(parentFragment, Bundle()) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Asking for any other class throws IllegalArgumentException with this message.
        require(
            modelClass == ConferenceViewModel::class.java
        ) { "ViewModel $modelClass received, expected ${ConferenceViewModel::class.java}" }
        // The cast to T is sound only because the check above has passed. The saved-state handle
        // is not passed on.
        return ConferenceViewModel(
            conferenceRepo,
            numberRepo,
        ) as T
    }

}
