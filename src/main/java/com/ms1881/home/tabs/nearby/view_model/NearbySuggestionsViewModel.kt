/*
 * Holds the nearby tab's suggestion list and a stream of device locations. fetchNearbySuggestions
 * starts a coroutine in viewModelScope that loads suggestions from the repository and publishes
 * them to suggestions. The location stream is taken from the location client once, at
 * construction.
 */
package com.ms1881.home.tabs.nearby.view_model

import android.annotation.SuppressLint
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ms1881.home.tabs.nearby.data.NearbySuggestionsRepository
import com.ms1881.location.location.clients.XmsLocationClient

import kotlinx.coroutines.launch

class NearbySuggestionsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val nearbySuggestionsRepository: NearbySuggestionsRepository,
    locationClient: XmsLocationClient
) : ViewModel() {

    private val _suggestions = MutableLiveData<List<String>>()
    val suggestions: LiveData<List<String>> = _suggestions

    /**
     * getCurrentLocation reads the latest value of this LiveData, so it returns null until a
     * location has been set.
     */
    val location: LiveData<Location> = locationClient.observeLocationChanges()

    @SuppressLint("MissingPermission")
    suspend fun fetchNearbySuggestions() {
        // The call returns once the coroutine is launched, not when loading finishes, and the
        // results arrive through suggestions.
        viewModelScope.launch {
            // Setting value here is allowed because viewModelScope runs on the main dispatcher,
            // and LiveData requires setValue on the main thread.
            _suggestions.value = nearbySuggestionsRepository.getSuggestions()
        }
    }

    fun getCurrentLocation(): Location? = location.value
}
