/*
 * Holds the search results for one query and position, loads them page by page through MSSearcher
 * and exposes them as LiveData. performSearch looks up a category's next page in pageInfoMap, asks
 * the searcher for it and hands the result to update. performPositionedSearch feeds the same
 * update path. update appends entries per category, adds up hit counts and records each category's
 * next page. Both searches set LiveData through value, so they must run on the main thread.
 */
package com.ms1881.search.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.search.search.domain.PageQueryInfo
import com.ms1881.search.search.domain.SearchResult

class SearchViewModel(query: String, lat: Double, lon: Double, private val searcher: MSSearcher, private val contactsRepository: ContactsRepository) :
    ViewModel() {

    val query: String
    val lat: Double
    val lon: Double

    init {
        this.query = query
        this.lat = lat
        this.lon = lon
    }

    /**
     * Holds the next page to request for each category and stays empty until some category returns
     * entries; while it is empty, performSearch may still adopt the searcher's default category.
     */
    private val pageInfoMap = mutableMapOf<EntryCategory, PageQueryInfo>()

    private val _defaultCategory = MutableLiveData<EntryCategory>(EntryCategory.Persons)
    val defaultCategory: LiveData<EntryCategory> = _defaultCategory

    /**
     * Null means nothing has been loaded yet, while an empty list means a result covered this
     * category but had no entries.
     */
    private val _companies = MutableLiveData<List<RemoteEntry>?>(null)
    val companies: LiveData<List<RemoteEntry>?> = _companies

    private val _persons = MutableLiveData<List<RemoteEntry>?>(null)
    val persons: LiveData<List<RemoteEntry>?> = _persons

    private val _proximity = MutableLiveData<List<RemoteEntry>?>(null)
    val proximity: LiveData<List<RemoteEntry>?> = _proximity

    /**
     * Accumulates totalHits across every call to update instead of keeping only the latest count.
     */
    private val _numberOfHits = MutableLiveData<Int?>(null)
    val numberOfHits: LiveData<Int?> = _numberOfHits

    suspend fun performSearch(category: EntryCategory? = null) {
        // A null category, or one with no stored page, falls back to the query's first page.
        val info = pageInfoMap[category] ?: PageQueryInfo.initWithQuery(query)
        // Nothing to load when the page info holds no valid page
        if (info.page < 0 || info.pageSize <= 0) return
        val result = searcher.textSearch(query, info.page, info.pageSize, lat, lon, category?.shortHandType)
        // The searcher's default is taken only while no category has yet stored a next page.
        if (result.defaultCategory != _defaultCategory.value && pageInfoMap.isEmpty()) {
            _defaultCategory.value = result.defaultCategory
        }
        update(result)
    }

    suspend fun performPositionedSearch() {
        // Always asks for page 1 with 60 entries and never reads or advances pageInfoMap.
        val result = searcher.positionedSearch(query, 1, 60, lat, lon)
        update(result)
    }

    private fun update(result: SearchResult) {
        // For example, two updates that each report 25 hits leave numberOfHits at 50.
        _numberOfHits.value = (_numberOfHits.value ?: 0) + result.totalHits
        result.categoryResults.forEach {
            when (it.category) {
                EntryCategory.Companies -> {
                    val value = _companies.value ?: emptyList()
                    // The next page advances only when entries arrived. Reassigning the unchanged
                    // list still notifies observers and turns null into an empty list.
                    if (it.entries.isNotEmpty()) {
                        pageInfoMap[it.category] = it.nextPageInfo
                        _companies.value = value.plus(it.entries)
                    } else {
                        _companies.value = value
                    }
                }
                EntryCategory.Persons -> {
                    val value = _persons.value ?: mutableListOf()
                    if (it.entries.isNotEmpty()) {
                        pageInfoMap[it.category] = it.nextPageInfo
                        _persons.value = value.plus(it.entries)
                    } else {
                        _persons.value = value
                    }
                }
                EntryCategory.Proximity -> {
                    val value = _proximity.value ?: mutableListOf()
                    if (it.entries.isNotEmpty()) {
                        pageInfoMap[it.category] = it.nextPageInfo
                        _proximity.value = value.plus(it.entries)
                    } else {
                        _proximity.value = value
                    }
                }
                else -> Unit
            }
        }
    }

}
