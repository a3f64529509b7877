/*
 * Runs paged text searches for one fixed query and splits the results into company and person
 * lists exposed as LiveData, with a running hit count and a toggled selection. performSearch takes
 * a category's next page from pageInfoMap, or the query's first page, and runs the search. update
 * then appends each category's entries and stores that category's next page. saveNumberInfo and
 * getIdForContact save remote entries as local contacts through ContactsRepository.
 */
package com.ms1881.search.participantsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.search.search.domain.EntryCategory
import com.ms1881.search.search.domain.PageQueryInfo
import com.ms1881.search.search.domain.SearchResult

class ParticipantSearchViewModel(
    val query: String,
    private val searcher: MSSearcher,
    private val contactsRepository: ContactsRepository,
    private val numberRepo: NumberRepo
) :
    ViewModel() {

    /**
     * update writes only Companies and Persons keys, and only when that category returned entries.
     */
    private val pageInfoMap = mutableMapOf<EntryCategory?, PageQueryInfo>()

    private val _defaultCategory = MutableLiveData<EntryCategory>(EntryCategory.Persons)
    val defaultCategory: LiveData<EntryCategory> = _defaultCategory

    private val _companies = MutableLiveData<List<RemoteEntry>>(null)
    val companies: LiveData<List<RemoteEntry>> = _companies

    private val _persons = MutableLiveData<List<RemoteEntry>>(null)
    val persons: LiveData<List<RemoteEntry>> = _persons

    private val _selectedEntries = MutableLiveData<MutableList<RemoteEntry>>(mutableListOf())
    val selectedEntries: LiveData<MutableList<RemoteEntry>> = _selectedEntries

    private val _numberOfHits = MutableLiveData<Int?>(null)
    val numberOfHits: LiveData<Int?> = _numberOfHits


    suspend fun performSearch(category: EntryCategory? = null) {
        var pageInfo = pageInfoMap[category]
        if (pageInfo == null) {
            pageInfo = PageQueryInfo.initWithQuery(query)
        }

        // A page or page size of zero or less returns without searching, so such a PageQueryInfo
        // ends paging.
        if (pageInfo.page <= 0 || pageInfo.pageSize <= 0) return
        val categoryFilter = category?.shortHandType
        val result = searcher.textSearch(query, pageInfo.page, pageInfo.pageSize, type = categoryFilter)
        // The result's default category is adopted only while no page info is stored, which means
        // before any search has returned entries.
        if (result.defaultCategory != _defaultCategory.value) {
            if (pageInfoMap.isEmpty()) {
                _defaultCategory.value = result.defaultCategory
            }
        }
        update(result)
    }

    suspend fun saveNumberInfo(entry: RemoteEntry, number: String): NumberInfo? {
        // The copy is marked REMOTE before saving, and the returned id ties the number lookup to
        // that contact.
        val remote =
            entry.copy(entry = entry.entry.copy(msEntryType = MSEntryType.REMOTE))
        val newId = contactsRepository.insertOrUpdateContact(remote)
        return numberRepo.getInfoFor(number, newId)
    }

    /**
     * Toggles the entry: it is removed if present and added if absent.
     */
    fun updateSelected(entry: RemoteEntry) {
        val mutableSelectedEntries =
            _selectedEntries.value ?: mutableListOf()
        if (mutableSelectedEntries.contains(entry)) {
            mutableSelectedEntries.remove(entry)
        } else {
            mutableSelectedEntries.add(entry)
        }
        // The same list instance is reassigned so that observers are told it changed.
        _selectedEntries.value = mutableSelectedEntries
    }

    private fun update(searchResult: SearchResult) {
        val currentHits = _numberOfHits.value ?: 0
        // Each result's totalHits adds to the running count, so a first search with 40 hits and a
        // second with 25 gives 65.
        _numberOfHits.value = currentHits + searchResult.totalHits
        searchResult.categoryResults.forEach {
            when (it.category) {
                EntryCategory.Companies -> {
                    val currentCompanies = _companies.value ?: listOf()
                    if (it.entries.isNotEmpty()) {
                        pageInfoMap[it.category] = it.nextPageInfo
                        _companies.value = currentCompanies + it.entries
                    } else {
                        // Reassigning the unchanged list still notifies observers and turns the
                        // initial null into an empty list.
                        _companies.value = currentCompanies
                    }
                }
                EntryCategory.Persons -> {
                    val currentPersons = _persons.value ?: mutableListOf()
                    if (it.entries.isNotEmpty()) {
                        pageInfoMap[it.category] = it.nextPageInfo
                        _persons.value = currentPersons + it.entries
                    } else {
                        _persons.value = currentPersons
                    }
                }
                EntryCategory.Proximity -> {
                    //not supported in search
                }
                else -> Unit
            }
        }
    }

    suspend fun getIdForContact(remoteId: String): Long? {
        val localId = contactsRepository.getIdForContactWithRemoteId(remoteId)
        // A stored id other than -1 is reused. Otherwise the entry is fetched by remote id and
        // saved, and -1 is returned when the search finds nothing.
        if (localId != null && localId != -1L) return localId
        val remoteEntry = searcher.idSearch(remoteId) ?: return -1L
        val newId = contactsRepository.insertOrUpdateContact(remoteEntry)
        return newId
    }

}
