/*
 * Runs registration through the interactor, passing any token it reports to the caller's callback
 * and publishing the returned status response to observers.
 */
package com.ms1881.startup.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ms1881.core.data.network.entities.TStatusResponse

class RegistrationViewModel(val repository: RegistrationInteractor) : ViewModel() {
    private val _registrationStatus = MutableLiveData<TStatusResponse>()
    /**
     * postValue lets the status be published even when this suspend call resumes off the main
     * thread.
     */
    suspend fun register(responseCallback: (String) -> Unit) {
        repository.register { newToken ->
            responseCallback(newToken)
        }.also { statusResponse ->
            _registrationStatus.postValue(statusResponse)
        }
    }

    val registrationStatus: LiveData<TStatusResponse> = _registrationStatus
}
