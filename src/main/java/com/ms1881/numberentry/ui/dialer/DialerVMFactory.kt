/*
 * Creates the dialer's view model for a fragment, giving it the local number source passed to this
 * factory. The SavedStateHandle that the base factory supplies is accepted but not passed on.
 */
package com.ms1881.numberentry.ui.dialer

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ms1881.numberentry.data.NumberInfoLocalSource

class DialerVMFactory(
    parentFragment: Fragment,
    private val numberInfoLocalSource: NumberInfoLocalSource,
) :
    AbstractSavedStateViewModelFactory(parentFragment, Bundle()) {
    /**
     * Version of create() that keeps SavedStateHandle in the arguments
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {

        // Only DialerViewModel itself is served. Any other requested class, even a subclass,
        // reaches the exception below.
        if (modelClass == DialerViewModel::class.java) {
            @Suppress("UNCHECKED_CAST")
            return DialerViewModel(numberInfoLocalSource) as T
        }
        // Fails fast when wired to the wrong screen, naming both the received and the expected
        // class.
        throw IllegalArgumentException("ViewModel $modelClass received, expected ${DialerViewModel::class.java}")
    }

}
