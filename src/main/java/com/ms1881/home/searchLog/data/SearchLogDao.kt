/*
 * Data access for SearchSuggestion log entries, on top of the MSDao base. It offers one-shot
 * reads, a Flow to observe the log, lookups by remote id, name or query, and a bulk delete.
 */
package com.ms1881.home.searchLog.data

import com.ms1881.core.data.db.dao.MSDao
import com.ms1881.core.search.entities.SearchSuggestion
import kotlinx.coroutines.flow.Flow

interface SearchLogDao: MSDao<SearchSuggestion> {

    suspend fun getSearchLog(): List<SearchSuggestion>

    fun observeSearchLog(): Flow<List<SearchSuggestion>>

    suspend fun getLogEntryByRemoteId(remoteId: String): SearchSuggestion?

    suspend fun getLogEntryByName(name: String): SearchSuggestion?

    suspend fun getLogMatch(query: String): List<SearchSuggestion>

    suspend fun deleteAll(): Int
}
