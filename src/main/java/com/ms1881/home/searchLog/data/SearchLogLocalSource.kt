/*
 * Wraps the search log DAO of MSDataBase so callers read and change saved search suggestions from
 * coroutines. Each suspend method moves its DAO call onto Dispatchers.IO and returns the DAO's
 * result unchanged. Only the db reference is kept as state.
 */
package com.ms1881.home.searchLog.data

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.search.entities.SearchSuggestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class SearchLogLocalSource(private val db: MSDataBase) {

     /**
      * Neither suspend nor wrapped in withContext, so the thread it runs on is left to the DAO's
      * Flow and whoever collects it.
      */
     fun observeSearchLog(): Flow<List<SearchSuggestion>> = db.searchLogDao().observeSearchLog()

     suspend fun getLogMatch(input: String): List<SearchSuggestion> =
         withContext(Dispatchers.IO) { db.searchLogDao().getLogMatch(input) }

     suspend fun createLogEntry(suggestion: SearchSuggestion): Long =
         withContext(Dispatchers.IO) { db.searchLogDao().insert(suggestion) }

     suspend fun getLogEntryByRemoteId(id: String): SearchSuggestion? =
         withContext(Dispatchers.IO) { db.searchLogDao().getLogEntryByRemoteId(id) }

     suspend fun getLogEntryByName(name: String): SearchSuggestion? =
         withContext(Dispatchers.IO) { db.searchLogDao().getLogEntryByName(name) }

     suspend fun getSearchLog(): List<SearchSuggestion> =
         withContext(Dispatchers.IO) { db.searchLogDao().getSearchLog() }

     suspend fun deleteLogEntry(suggestion: SearchSuggestion): Unit =
         withContext(Dispatchers.IO) { db.searchLogDao().delete(suggestion) }

     /**
      * The Int comes straight from the DAO's update, as does the one from deleteAll below.
      */
     suspend fun updateLogEntry(suggestion: SearchSuggestion): Int =
         withContext(Dispatchers.IO) { db.searchLogDao().update(suggestion) }

     suspend fun deleteAllEntries(): Int =
         withContext(Dispatchers.IO) { db.searchLogDao().deleteAll() }

}
