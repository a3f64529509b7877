/*
 * Backs autocomplete for search input. search() asks the searcher for suggestions once the text is
 * long enough, passing the optional location's coordinates, and publishes them in topResults.
 * logSearch() fills searchLog with matching entries from the search log repository, and
 * saveLogEntry() records a chosen suggestion there. Stored numbers and location updates are
 * exposed as observable streams, with numbers collected on the IO dispatcher. Results are written
 * through LiveData.value, so the suspend functions must be called from main-thread coroutines.
 */
package com.ms1881.search.autocomplete.domain

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.location.location.clients.XmsLocationClient
import com.ms1881.numberentry.data.NumberInfoLocalSource
import com.ms1881.numberentry.domain.entities.NumberInfo
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

class AutoCompleteViewModel(
    numberInfoLocalSource: NumberInfoLocalSource,
    private val searchLogRepo: SearchLogRepository,
    private val searcher: MSSearcher,
    locationClient: XmsLocationClient,
) : ViewModel() {
    /**
     * Starts as an empty list so observers see no suggestions before the first search.
     */
    private val _topResults: MutableLiveData<List<SearchSuggestion>> = MutableLiveData(emptyList())
    val topResults: LiveData<List<SearchSuggestion>> = _topResults
    val numbers: LiveData<List<NumberInfo>> = numberInfoLocalSource
        .observeAllNumbers()
        .asLiveData(Dispatchers.IO)
    val location = locationClient.observeLocationChanges()

    suspend fun search(text: String, location: Location?) {
        // Blank text or fewer than three characters clears suggestions without querying, e.g. "ab"
        // clears and "abc" queries.
        if (text.isBlank()) {
            clearAutoCompleteResults()
        } else if (text.length < 3) {
            clearAutoCompleteResults()
        } else {
            // A null location passes null for both coordinates.
            val lat: Double? = location?.latitude
            val lon: Double? = location?.longitude
            val newList = searcher.autoCompleteSuggestions(text, lat, lon)
            // Drop results that arrive after the calling coroutine was cancelled
            if (coroutineContext.isActive) {
                _topResults.value = newList
            } else {
                clearAutoCompleteResults()
            }
        }
    }
    private val _searchLog: MutableLiveData<List<SearchSuggestion>> = MutableLiveData(emptyList())
    val searchLog: LiveData<List<SearchSuggestion>> = _searchLog
    suspend fun logSearch(text: String) {
        if (text.isBlank()) {
            clearAutoCompleteResults()
        } else if (text.isEmpty()) {
            _searchLog.value = emptyList()
        } else {
            // The matched entries replace the previous searchLog value as a whole.
            val newPrefixMatches = searchLogRepo.matchLogEntries(text)
            _searchLog.value = newPrefixMatches
        }
    }
    suspend fun saveLogEntry(suggestion: SearchSuggestion) {
        searchLogRepo.createLogEntry(suggestion)
    }
    /**
     * Falls back to -1.0 while the location stream holds no value; the longitude below does the
     * same.
     */
    val currentLat: Double
        get() = location.value?.latitude ?: -1.0
    val currentLon: Double
        get() = location.value?.longitude ?: -1.0

    fun clearAutoCompleteResults() {
        _topResults.value = emptyList()
    }
    fun clearLogs() {
        _searchLog.value = emptyList()
    }
}
