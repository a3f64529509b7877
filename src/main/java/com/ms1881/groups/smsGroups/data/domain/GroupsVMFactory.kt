/*
 * Builds the SMS groups view model for a fragment-scoped owner, handing it the two repositories
 * this factory was given. Any other requested class is rejected with an exception.
 */
package com.ms1881.groups.smsGroups.data.domain

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.numberentry.domain.NumberRepo

class GroupsVMFactory(
    parentFragment: Fragment,
    private val smsGroupRepo: SmsGroupRepository,
    private val numberRepo: NumberRepo
) : AbstractSavedStateViewModelFactory(parentFragment, Bundle()) {

    /**
     * Key and handle are ignored: the view model gets only the repositories, so nothing is
     * restored from saved state.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        if (modelClass == SmsGroupsViewModel::class.java) {
                return SmsGroupsViewModel(smsGroupRepo, numberRepo) as T
        }
        throw IllegalArgumentException("ViewModel $modelClass received, expected ${SmsGroupsViewModel::class.java}")
    }

}
