/*
 * Reads the device call log through a ContentResolver and turns its rows into CallEntry objects.
 * getCallLog fetches the newest calls up to a limit and passes the cursor to handleCursor.
 * getLogForNumber streams the rows whose number ends with a normalized input as a Flow. Both row
 * readers take columns by position 0 to 4, so every projection they are given must list name,
 * number, type, duration and date in that order.
 */
package com.ms1881.calllog.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.CallLog

import com.ms1881.calllog.data.entities.CallEntry
import com.ms1881.utils.android.asFlow
import com.ms1881.utils.communication.NumberUtils
import com.ms1881.widgets.listwidget.data.WidgetCallLogSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class CallLogLocalSource(
    private val contentResolver: ContentResolver
) {
    /**
     * Returns at most limit entries, newest date first.
     */
    @SuppressLint("MissingPermission", "Recycle")
    suspend fun getCallLog(limit: Int): List<CallEntry> =
        withContext(Dispatchers.Main) {
            var getCallLogDur = 0L
            // Stays empty when the query returns a null cursor, so a failed query yields an empty
            // list rather than an error.
            var entries: List<CallEntry> = emptyList()
            // On Android R and newer, the sort and limit travel as query-argument keys in a
            // Bundle. Older versions append the limit to the sort-order string, so a limit of 20
            // gives "date desc LIMIT 20".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val cursorLoaderQueryArgs = Bundle().apply {
                    this.putStringArray(
                        ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        arrayOf(CallLog.Calls.DATE)
                    )
                    this.putInt(
                        ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    )
                    this.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                }

                val getCallLogSysStart = System.currentTimeMillis()
                // use closes the cursor once handleCursor has copied the rows out.
                contentResolver.query(
                    CallLog.Calls.CONTENT_URI,
                    WidgetCallLogSource.PROJECTION_CALL_ENTRY,
                    cursorLoaderQueryArgs,
                    null
                )?.use { cursor ->
                    entries = handleCursor(cursor, limit)
                }

                // The timing covers both the query and the row parsing done inside use.
                getCallLogDur = System.currentTimeMillis() - getCallLogSysStart
            } else {
                val getCallLogSysStart = System.currentTimeMillis()
                contentResolver.query(
                    CallLog.Calls.CONTENT_URI,
                    PROJECTION_CALL_ENTRY,
                    null,
                    null,
                    "${CallLog.Calls.DATE} desc LIMIT $limit"
                )?.use { cursor ->
                    entries = handleCursor(cursor, limit)
                }
                getCallLogDur = System.currentTimeMillis() - getCallLogSysStart
            }
            // Timing summary; it is built but not reported anywhere
            val summary = "Call getCallLog(entries:${entries.size}) - ${getCallLogDur}ms"
            return@withContext entries
        }

    /**
     * Copies up to limit rows from the cursor into a new list; the cursor's lifetime belongs to
     * the caller.
     */
    private fun handleCursor(cursor: Cursor, limit: Int): List<CallEntry> {
        val entries = mutableListOf<CallEntry>()
        var i = 0
        // moveToNext runs before the count check. With limit 2, rows are kept while i is 0 and 1;
        // on the third pass the cursor advances but the row is not added. A limit of 0 or less
        // gives an empty list.
        while (cursor.moveToNext() && i++ < limit) {
            // These positions follow the projection order: 0 name, 1 number, 2 type, 3 duration, 4
            // date.
            val (nameIndex, numberIndex, typeIndex, durationIndex, dateIndex) = (0..4).toList()
            // Null columns are passed on as null, and CallEntry.fromRawData handles them.
            val displayName =
                if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
            val number =
                if (cursor.isNull(numberIndex)) null else cursor.getString(numberIndex)
            val type =
                if (cursor.isNull(typeIndex)) null else cursor.getInt(typeIndex)
            val durationSecs =
                if (cursor.isNull(durationIndex)) null else cursor.getLong(durationIndex)
            val date =
                if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex)
            entries.add(
                CallEntry.fromRawData(
                    displayName,
                    number,
                    type,
                    durationSecs,
                    date
                )
            )
        }
        return entries
    }

    @SuppressLint("MissingPermission", "Recycle")
    suspend fun getLogForNumber(number: String): Flow<CallEntry> =
        withContext(Dispatchers.IO) {
            // The leading % makes LIKE match any stored number that ends with the normalized
            // input. For example, a pattern of %5551234 matches both 5551234 and +15551234.
            return@withContext contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                PROJECTION_CALL_ENTRY,
                "${CallLog.Calls.NUMBER} LIKE ?",
                arrayOf("%${NumberUtils.normalizeAndStripCC(number)}"),
                null
            ).asFlow().map {
                val (nameIndex, numberIndex, typeIndex, durationIndex, dateIndex) = (0..4).toList()
                val displayName =
                    if (it.isNull(nameIndex)) null else it.getString(nameIndex)
                val number =
                    if (it.isNull(numberIndex)) null else it.getString(numberIndex)
                val type =
                    if (it.isNull(typeIndex)) null else it.getInt(typeIndex)
                val durationSecs =
                    if (it.isNull(durationIndex)) null else it.getLong(durationIndex)
                val date =
                    if (it.isNull(dateIndex)) null else it.getLong(dateIndex)
                // Entries whose resulting number is blank are dropped by the following filter.
                return@map CallEntry.fromRawData(
                    displayName,
                    number,
                    type,
                    durationSecs,
                    date
                )
            }.filter { callEntry ->
                callEntry.number.isNotBlank()
            }
        }

    companion object {
        /**
         * Column order here sets the positional indices used by both row readers.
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
