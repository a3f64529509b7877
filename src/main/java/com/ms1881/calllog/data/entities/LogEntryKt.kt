@file:JvmName("LogEntryKt")

package com.ms1881.calllog.data.entities

/**
 * A null list gives an empty list. Entries with a contact or a blank number are dropped, leaving
 * one entry per number.
 */
fun List<LogEntry>?.getUniqueUnknownEntries(): List<LogEntry> =
    this?.filter { it.contact == null && it.searchableNumber.isNotBlank() }
        ?.groupBy { it.searchableNumber }
        ?.values
        ?.map { entries ->
            // Keeps the first outbound entry of a number, otherwise its last entry
            entries.reduce { acc, entry ->
                if (acc.isOutboundType) acc else entry
            }
        } ?: emptyList()
