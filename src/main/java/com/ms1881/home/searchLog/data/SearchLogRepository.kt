/*
 * Keeps a local search history on top of a local source. Reads pass straight through. Saving a
 * suggestion that matches an existing entry by remote id or by name refreshes that entry's
 * timestamp instead of adding a duplicate. Trimming drops entries older than 30 days, but only
 * beyond the first 50 and only once the log exceeds 100.
 */
package com.ms1881.home.searchLog.data

import com.ms1881.core.search.entities.SearchSuggestion
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class SearchLogRepository(
    private val localSource: SearchLogLocalSource
) {

    fun observeSearchLog(): Flow<List<SearchSuggestion>> {
        // distinctUntilChanged skips a list equal to the previous one, so observers are not
        // re-notified for unchanged content.
        return localSource.observeSearchLog().distinctUntilChanged()
    }

    suspend fun matchLogEntries(query: String): List<SearchSuggestion> {
        return localSource.getLogMatch(query)
    }

    private suspend fun getLogEntryByRemoteId(remoteId: String): SearchSuggestion? {
        if (remoteId.isEmpty()) return null
        return localSource.getLogEntryByRemoteId(remoteId)
    }

    private suspend fun getLogEntryByName(name: String): SearchSuggestion? {
        if (name.isEmpty()) return null
        return localSource.getLogEntryByName(name)
    }

    suspend fun createLogEntry(suggestion: SearchSuggestion) {
        val existingByRemoteId = getLogEntryByRemoteId(suggestion.remoteId)
        val existingByName = getLogEntryByName(suggestion.name)

        // A remote id match wins over a name match, and an empty id or name is never looked up, so
        // a suggestion with both empty is always inserted as new.
        if (existingByRemoteId != null || existingByName != null) {
            val found = existingByRemoteId ?: existingByName
            found?.createdAt = ZonedDateTime.now()
            localSource.updateLogEntry(found!!)
        } else {
            localSource.createLogEntry(suggestion)
        }
    }

    suspend fun deleteOldEntries() {
        val threshold = ZonedDateTime.now().plusDays(-30)
        val entries = localSource.getSearchLog()
        // Trim only when the log holds more than 100 entries; the first 50 are always kept.
        if (entries.size <= 100) return

        // Only positions 50 onward, in the order getSearchLog returns, are checked: with 120
        // entries that is the last 70. Entries with a null createdAt are kept.
        for (entry in entries.subList(50, entries.size)) {
            if (entry.createdAt?.isBefore(threshold) == true) {
                localSource.deleteLogEntry(entry)
            }
        }
    }

    suspend fun deleteAllEntries() {
        localSource.deleteAllEntries()
    }
}
