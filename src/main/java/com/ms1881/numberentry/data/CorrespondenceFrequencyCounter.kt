/*
 * Ranks the phone numbers the user has recently contacted by counting outgoing calls and sent SMS
 * messages from the device's content providers. findMostUsed runs the two provider scans at the
 * same time on the IO dispatcher and merges their lists under a lock. It then counts how often
 * each fullNumber appears and returns the most frequent ones. Each scan keeps only non-empty
 * numbers dated within the last 30 days whose PhoneNumber is valid and not of SERVICE type.
 */
package com.ms1881.numberentry.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.provider.CallLog
import android.provider.Telephony
import androidx.core.database.getStringOrNull
import androidx.core.net.toUri
import com.ms1881.core.entities.NumberType
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.utils.date.daysSinceTimeMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CorrespondenceFrequencyCounter(
    private val contentResolver: ContentResolver
) {
    /**
     * A limit larger than the number of distinct entries returns them all, 0 returns an empty
     * list, and a negative value makes take throw.
     */
    suspend fun findMostUsed(limit: Int = 20): List<String> = withContext(Dispatchers.IO) {
        val allCorrespondence = mutableListOf<PhoneNumber>()

        // Both jobs may run on different IO threads, so the shared list is guarded
        val callsJob = async {
            val numbers = getMostFrequentByCalls()
            synchronized(allCorrespondence) { allCorrespondence.addAll(numbers) }
        }

        val smsJob = async {
            val smsNumbers = getMostFrequentBySMS()
            synchronized(allCorrespondence) { allCorrespondence.addAll(smsNumbers) }
        }

        // Both jobs must finish before the merged list is read, and an exception from either job
        // is rethrown here.
        callsJob.await()
        smsJob.await()

        // For example, A seen in two calls and one SMS scores 3 and B scores 1, giving [A, B]. The
        // kept entry is the first occurrence, and its number (not fullNumber) is returned. Because
        // the ascending sort is stable and then reversed, equal counts come out in reverse order
        // of first appearance.
        val uniqueNumbers = allCorrespondence
            .distinctBy { it.fullNumber }
            .map { it to allCorrespondence.count { other -> other.fullNumber == it.fullNumber } }
            .sortedBy { it.second }
            .reversed()
            .take(limit)
            .map { it.first.number }

        uniqueNumbers
    }

    @SuppressLint("MissingPermission")
    fun getMostFrequentByCalls(): List<PhoneNumber> {
        val list = ArrayList<PhoneNumber>()
        val allCorrespondenceUri = "content://call_log/calls".toUri()
        // Only outgoing calls are selected and no sort order is given, so the recency filter runs
        // per row in the loop below.
        val cursor: Cursor? = contentResolver.query(
            allCorrespondenceUri,
            CALL_LOG_PROJECTION,
            CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE,
            null,
            null
        )

        cursor?.use {
            while (it.moveToNext()) {
                // The indices rely on the column order of CALL_LOG_PROJECTION.
                val fullNumber = it.getStringOrNull(CALL_LOG_NUMBER_IDX).orEmpty()
                val time = it.getStringOrNull(CALL_LOG_TIME_IDX).orEmpty()
                if (fullNumber.isNotEmpty() && isWithin30Days(time)) {
                    val phone = PhoneNumber.from(fullNumber)
                    if (phone.type != NumberType.SERVICE && phone.isValid()) {
                        list.add(phone)
                    }
                }
            }
        }
        return list
    }

    @SuppressLint("MissingPermission")
    fun getMostFrequentBySMS(): List<PhoneNumber> {
        val list = ArrayList<PhoneNumber>()
        // Every sent message is read, so age is filtered only in code.
        val allCorrespondenceUri = "content://sms/sent".toUri()
        val cursor: Cursor? = contentResolver.query(
            allCorrespondenceUri,
            SMS_LOG_PROJECTION,
            null,
            null,
            null
        )

        cursor?.use {
            while (it.moveToNext()) {
                val fullNumber = it.getStringOrNull(SMS_LOG_NUMBER_IDX).orEmpty()
                val time = it.getStringOrNull(SMS_LOG_TIME_IDX).orEmpty()
                if (fullNumber.isNotEmpty() && isWithin30Days(time)) {
                    val phone = PhoneNumber.from(fullNumber)
                    if (phone.type != NumberType.SERVICE && phone.isValid()) {
                        list.add(phone)
                    }
                }
            }
        }
        return list
    }

    /**
     * An empty date counts as too old. A non-numeric date makes toLong throw. Otherwise the value
     * is treated as epoch milliseconds, and a result of 30 or more days is excluded.
     */
    private fun isWithin30Days(time: String): Boolean =
        if (time.isNotEmpty()) time.toLong().daysSinceTimeMillis() < 30 else false

    companion object {
        private val COLUMN_CALL_CONTENT_URI = CallLog.Calls.CONTENT_URI

        private val COLUMN_SMS_CONTENT_URI = Telephony.Sms.CONTENT_URI

        private val CALL_LOG_PROJECTION = arrayOf(
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE
        )

        private const val CALL_LOG_NUMBER_IDX = 0
        private const val CALL_LOG_TIME_IDX = 1

        private val SMS_LOG_PROJECTION = arrayOf(
            Telephony.Sms.ADDRESS,
            Telephony.Sms.DATE
        )

        private const val SMS_LOG_NUMBER_IDX = 0
        private const val SMS_LOG_TIME_IDX = 1
    }
}
