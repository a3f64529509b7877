/*
 * Tells DiffUtil how to compare the rows of a call and message log list.
 */
package com.ms1881.utils.list

import androidx.recyclerview.widget.DiffUtil
import com.ms1881.calllog.data.entities.LogEntry

/**
 * One log row per time and number. LogEntry's equals ignores type and name, so those are compared as well.
 */
val asyncDiffLogCallback = object : DiffUtil.ItemCallback<LogEntry>() {
    // Two entries with the same timestamp and number count as one row, whatever their type.
    override fun areItemsTheSame(oldItem: LogEntry, newItem: LogEntry): Boolean =
        oldItem.timestamp == newItem.timestamp && oldItem.searchableNumber == newItem.searchableNumber

    // A row counts as unchanged only when equals, type and display name all agree; otherwise it is
    // rebound.
    override fun areContentsTheSame(oldItem: LogEntry, newItem: LogEntry): Boolean =
        oldItem == newItem && oldItem.type == newItem.type && oldItem.displayName == newItem.displayName
}
