/*
 * Loads up to 20 received SMS messages, newest first, from the Telephony SMS provider on the IO
 * dispatcher and maps each row to an SmsEntry. From Android R onward, the limit, sort order and
 * selection travel in a query-args Bundle. On older releases, the limit is appended to the
 * sort-order string instead. Both paths read the result with the same cursor reader, which depends
 * on the column order of the projection.
 */
package com.ms1881.widgets.listwidget.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.provider.Telephony

import androidx.core.os.bundleOf

import com.ms1881.calllog.data.entities.SmsEntry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Source for receiving sms logs in [ContentResolver]'s format
 */
class WidgetSmsLogSource(private val contentResolver: ContentResolver) {

    @SuppressLint("MissingPermission", "Recycle")
    suspend fun getSmsLog(): List<SmsEntry> =
        withContext(Dispatchers.IO) {
            // The Bundle overload of query is used only from R on; both branches use the same
            // limit, ordering and inbox-only selection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val maxItemNum = 20
                val queryArgs = bundleOf(
                    ContentResolver.QUERY_ARG_LIMIT to maxItemNum,
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER to "${Telephony.Sms.Inbox.DATE} desc",
                    ContentResolver.QUERY_ARG_SQL_SELECTION to "${Telephony.Sms.Inbox.TYPE} LIKE ${Telephony.Sms.MESSAGE_TYPE_INBOX}"
                )
                // use closes the cursor even if row mapping throws, and a null cursor from the
                // provider becomes an empty list.
                contentResolver
                    .query(Telephony.Sms.CONTENT_URI, PROJECTION_SMS_ENTRY, queryArgs, null)
                    .use { it?.handleCursor(maxItemNum) ?: listOf() }
            } else {
                // Here the limit rides inside the sort-order argument, for example "date desc
                // LIMIT 20".
                val maxItemNum = 20
                contentResolver
                    .query(
                        Telephony.Sms.CONTENT_URI,
                        PROJECTION_SMS_ENTRY,
                        "${Telephony.Sms.Inbox.TYPE} LIKE ${Telephony.Sms.MESSAGE_TYPE_INBOX}",
                        null,
                        "${Telephony.Sms.DATE} desc LIMIT $maxItemNum"
                    )
                    .use { it?.handleCursor(maxItemNum) ?: listOf() }
            }
        }

    /**
     * Reads column indexes 0 to 6 in the order of PROJECTION_SMS_ENTRY, passing null for SQL NULL
     * values, so reordering the projection means changing these getters too. The count check caps
     * the result at maxItemNum even if the provider returns more rows.
     */
    private fun Cursor.handleCursor(maxItemNum: Int): List<SmsEntry> {
        val outputList: MutableList<SmsEntry> = mutableListOf()
        while (moveToNext() && outputList.count() < maxItemNum) {
            val smsEntry = SmsEntry.fromRawData(
                if (isNull(0)) null else getInt(0),
                if (isNull(1)) null else getString(1),
                if (isNull(2)) null else getString(2),
                if (isNull(3)) null else getInt(3),
                if (isNull(4)) null else getLong(4),
                if (isNull(5)) null else getString(5),
                if (isNull(6)) null else getString(6),
            )
            outputList.add(smsEntry)
        }

        return outputList
    }

    companion object {

        /**
         * The position of each column here is the index handleCursor reads it from.
         */
        private val PROJECTION_SMS_ENTRY = arrayOf(
            Telephony.Sms._ID,
            Telephony.Sms.PERSON,
            Telephony.Sms.ADDRESS,
            Telephony.Sms.TYPE,
            Telephony.Sms.DATE,
            Telephony.Sms.SUBJECT,
            Telephony.Sms.BODY,
        )
    }
}
