/*
 * Reads the newest call log entries on the IO dispatcher and turns each cursor row into a
 * CallEntry. On Android R and later, the limit and sort order are passed as query arguments; older
 * versions append them to the sort-order string. Both paths share handleCursor, and a null cursor
 * yields an empty list.
 */
package com.ms1881.widgets.listwidget.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.provider.CallLog

import androidx.core.os.bundleOf

import com.ms1881.calllog.data.entities.CallEntry

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetCallLogSource(internal val contentResolver: ContentResolver) {

    @SuppressLint("MissingPermission", "Recycle")
    suspend fun getCallLog(): List<CallEntry> = withContext(Dispatchers.IO) {
        val limit = 20
        return@withContext if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = bundleOf(
                ContentResolver.QUERY_ARG_LIMIT to limit,
                ContentResolver.QUERY_ARG_SQL_SORT_ORDER to "${CallLog.Calls.DATE} desc"
            )
            contentResolver.query(CallLog.Calls.CONTENT_URI, PROJECTION_CALL_ENTRY, queryArgs, null)?.use {
                    cursor ->
                handleCursor(cursor, limit)
            } ?: listOf()
        } else {
            contentResolver.query(CallLog.Calls.CONTENT_URI, PROJECTION_CALL_ENTRY, null, null, "${CallLog.Calls.DATE} desc LIMIT $limit")?.use {
                    cursor ->
                handleCursor(cursor, limit)
            } ?: listOf()
        }
    }

    /**
     * Stops at the end of the cursor or once limit entries are collected, so at most 20 rows are
     * read even if the provider ignores the limit. Each null column passes null on to
     * CallEntry.fromRawData.
     */
    private fun handleCursor(cursor: Cursor, limit: Int): List<CallEntry> {
        val list: MutableList<CallEntry> = mutableListOf()
        while (cursor.moveToNext() and (list.size < limit)) {
            list.add(
                CallEntry.fromRawData(
                    name = if (cursor.isNull(0)) null else cursor.getString(0),
                    number = if (cursor.isNull(1)) null else cursor.getString(1),
                    type = if (cursor.isNull(2)) null else cursor.getInt(2),
                    durationSeconds = if (cursor.isNull(3)) null else cursor.getLong(3),
                    timestamp = if (cursor.isNull(4)) null else cursor.getLong(4)
                )
            )
        }
        return list
    }

    companion object {
        /**
         * The column order here fixes the indexes 0 to 4 read in handleCursor, so adding or
         * reordering columns must update both places.
         */
        val PROJECTION_CALL_ENTRY = arrayOf(
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER,
            CallLog.Calls.TYPE,
            CallLog.Calls.DURATION,
            CallLog.Calls.DATE
        )
    }
}
