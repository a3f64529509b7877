/*
 * Reads SMS messages from the Android Telephony content provider and turns each row into an
 * SmsEntry. getSmsLog returns up to count of the newest inbox messages as a list. It uses the
 * query-args bundle on Android R and later, and appends LIMIT to the sort string on older
 * versions; both paths hand the cursor to handleCursor. getLogForNumber returns a Flow of every
 * message whose address ends with the normalized number. Both methods read columns by position, so
 * they depend on the order of PROJECTION_SMS_ENTRY.
 */
package com.ms1881.calllog.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.provider.Telephony
import androidx.core.database.getIntOrNull
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import androidx.core.os.bundleOf
import com.ms1881.calllog.data.entities.SmsEntry
import com.ms1881.utils.android.asFlow
import com.ms1881.utils.communication.NumberUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlin.system.measureTimeMillis

class SmsLogLocalSource(
    private val contentResolver: ContentResolver
) {
    companion object {
        /**
         * The order here fixes the cursor indexes 0 to 6 used in handleCursor and getLogForNumber,
         * so any reordering must be mirrored there.
         */
        val PROJECTION_SMS_ENTRY = arrayOf(
            Telephony.Sms._ID,
            Telephony.Sms.PERSON,
            Telephony.Sms.ADDRESS,
            Telephony.Sms.TYPE,
            Telephony.Sms.DATE,
            Telephony.Sms.SUBJECT,
            Telephony.Sms.BODY
        )
    }

    @SuppressLint("MissingPermission", "Recycle")
    suspend fun getSmsLog(
        count: Int
    ): List<SmsEntry> = withContext(Dispatchers.Main) {
        // Stays empty if the provider returns a null cursor, so callers get an empty list rather
        // than null.
        var smsLog: List<SmsEntry> = emptyList()
        // Keeps only inbox rows.
        val selection = Telephony.Sms.TYPE + " LIKE " + Telephony.Sms.MESSAGE_TYPE_INBOX
        val orderBy = Telephony.Sms.DATE + " desc"
        val time = measureTimeMillis {
            // Android R added query-args bundles with QUERY_ARG_LIMIT. Older versions get the
            // limit through the sort order string, so a count of 50 becomes "date desc LIMIT 50".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bundle = bundleOf(
                    ContentResolver.QUERY_ARG_LIMIT to count,
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER to orderBy,
                    ContentResolver.QUERY_ARG_SQL_SELECTION to selection
                )
                contentResolver.query(
                    Telephony.Sms.CONTENT_URI,
                    PROJECTION_SMS_ENTRY,
                    bundle,
                    null
                )?.use { cursor ->
                    smsLog = handleCursor(cursor, count)
                }
            } else {
                contentResolver.query(
                    Telephony.Sms.CONTENT_URI,
                    PROJECTION_SMS_ENTRY,
                    selection,
                    null,
                    "$orderBy LIMIT $count"
                )?.use { cursor ->
                    smsLog = handleCursor(cursor, count)
                }
            }
        }
        val logMessage = "SMS getSMSLog(entries:${smsLog.size}) - ${time}ms"
        return@withContext smsLog
    }

    private fun handleCursor(cursor: Cursor, count: Int): List<SmsEntry> {
        val list = mutableListOf<SmsEntry>()
        // The size check caps the result even if the provider returns more rows than asked. A
        // count of zero or less yields an empty list.
        while (cursor.moveToNext() && list.size < count) {
            list.add(
                SmsEntry.fromRawData(
                    id = cursor.getIntOrNull(0),
                    person = cursor.getStringOrNull(1),
                    address = cursor.getStringOrNull(2),
                    type = cursor.getIntOrNull(3),
                    timestamp = cursor.getLongOrNull(4),
                    subject = cursor.getStringOrNull(5),
                    body = cursor.getStringOrNull(6)
                )
            )
        }
        return list
    }

    /**
     * The query runs on the IO dispatcher with no sort order, so rows come in the provider's
     * default order. asFlow is called on the nullable query result, so it has to accept a null
     * cursor.
     */
    @SuppressLint("MissingPermission", "Recycle")
    suspend fun getLogForNumber(number: String): Flow<SmsEntry> = withContext(Dispatchers.IO) {
        // Matches addresses ending with the number, regardless of country code
        return@withContext contentResolver.query(
            Telephony.Sms.CONTENT_URI,
            PROJECTION_SMS_ENTRY,
            Telephony.Sms.ADDRESS + " LIKE ?",
            arrayOf("%" + NumberUtils.normalizeAndStripCC(number)),
            null
        ).asFlow()
            .map {
                SmsEntry.fromRawData(
                    id = it.getIntOrNull(0),
                    person = it.getStringOrNull(1),
                    address = it.getStringOrNull(2),
                    type = it.getIntOrNull(3),
                    timestamp = it.getLongOrNull(4),
                    subject = it.getStringOrNull(5),
                    body = it.getStringOrNull(6)
                )
            }
            .filter {
                // Entries whose address is empty or only whitespace are dropped after conversion,
                // so collectors never see them.
                it.address.isNotBlank()
            }
    }
}
