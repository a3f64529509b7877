/*
 * Exposes the search history to the UI as LiveData and saves chosen suggestions through the
 * repository, which decides between inserting a new entry and refreshing an existing one.
 */
package com.ms1881.home.searchLog.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.home.searchLog.data.SearchLogRepository
import kotlinx.coroutines.Dispatchers

class SearchLogViewModel(
    private val contactsRepo: ContactsRepository,
    private val searchLogRepo: SearchLogRepository,
    private val searcher: MSSearcher
) : ViewModel() {

    /**
     * The flow is collected on the IO dispatcher while the LiveData has active observers.
     */
    val logEntries: LiveData<List<SearchSuggestion>> = searchLogRepo
        .observeSearchLog()
        .asLiveData(context = Dispatchers.IO)

    suspend fun saveLogEntry(suggestion: SearchSuggestion) {
        searchLogRepo.createLogEntry(suggestion)
    }

}
