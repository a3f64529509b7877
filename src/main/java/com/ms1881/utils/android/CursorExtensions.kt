/*
 * Turns a query cursor into a cold flow of its rows.
 */
package com.ms1881.utils.android

import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the cursor once per row, moved to that row, and closes it when the rows are done or the
 * collector stops. A null cursor (a failed query) gives an empty flow.
 */
fun Cursor?.asFlow(): Flow<Cursor> = flow {
    this@asFlow?.use { cursor ->
        while (cursor.moveToNext()) {
            // The same cursor object is emitted every time, so read the row's values before the
            // next emission.
            emit(cursor)
        }
    }
}
