/*
 * Reacts to incoming SMS broadcasts: when auto search is enabled in the general preferences, it
 * takes the sender of the first message part that has an address and checks the local contacts
 * database for it. Only if no matching contact has entry type LOCAL does it start the SMS
 * identification foreground service and refresh the list widget. The work runs inside goAsyncCo.
 * Exceptions from the lookup are logged and reported as non-fatal instead of being thrown.
 */
package com.ms1881.autosearch.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.telephony.SmsMessage
import androidx.core.content.ContextCompat
import com.ms1881.analytics.RemoteReporter1881.Logger
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.StringUtils
import com.ms1881.utils.android.goAsyncCo
import com.ms1881.utils.android.updateListWidget

class IncomingSmsReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        goAsyncCo(operationName = "SmsLookup") {
            // Any other broadcast action does nothing.
            if (intent.action == "android.provider.Telephony.SMS_RECEIVED") {
                val appContext = context.applicationContext

                // The preference is checked before the message parts are parsed, so disabled auto
                // search skips all parsing and database work.
                if (!shouldPerformLookup(appContext)) {
                    return@goAsyncCo
                }

                // Get the SMS messages.
                val rawMessages = getMessagesFromIntent(intent)
                val rawNumbers =
                    rawMessages
                        .mapNotNull { it.originatingAddress }

                rawNumbers.forEach {
                    Logger.d(TAG, "Found number: ${StringUtils.getLogSafeNumber(it)}")
                }

                // Only one number is looked up per broadcast; the parts of a multipart SMS
                // normally share one sender, so they still cause a single lookup.
                val number = rawNumbers.firstOrNull()
                if (number == null) {
                    Logger.d(TAG, "No numbers found!")
                    return@goAsyncCo
                }
                try {
                    performSmsId(context, number)
                } catch (e: Exception) {
                    Logger.e(TAG, "Exception while attempting to lookup number: ${e.message}", e)
                    Logger.nonFatalException(TAG, "Error while looking up sms number: ", e)
                }
            }
        }
    }

    private suspend fun performSmsId(
        context: Context,
        number: String
    ) {
        try {
            val local =
                ContactsLocalSource(
                    MSDataBase.getDatabase(context)
                )
            // The normalized form is used to match stored contacts, but the raw number is what
            // gets handed to the service.
            val normalizedNumber = PhoneNumber.from(number).number

            val localLookupResults = local.getContactsWithNumber(normalizedNumber)

            // A lookup is needed when there are no matches, or when every match has a type other
            // than LOCAL; for example, a number found only under a non-LOCAL entry still triggers
            // the service.
            val shouldPerformLookup =
                if (localLookupResults.isNotEmpty()) {
                    val foundLocalContact =
                        localLookupResults.find {
                            it.msEntry.msEntryType == MSEntryType.LOCAL
                        }
                    if (foundLocalContact != null) {
                        Logger.d(TAG, "Found number in local contacts!")
                        false
                    } else {
                        true
                    }
                } else {
                    true
                }

            if (shouldPerformLookup) {
                // ContextCompat starts the service as a foreground service on platform versions
                // that require it and as a plain service on older ones.
                ContextCompat.startForegroundService(context, SmsIdService.createLaunchIntent(context, number))
                updateListWidget(context)
            }
        } catch (ex: Exception) {
            Logger.nonFatalException(TAG, "Failed to start smsId:", ex)
        }
    }

    private fun shouldPerformLookup(context: Context): Boolean {
        // The settings screens and Koin's PreferenceLocalSource use this file.
        val preferences = context.getSharedPreferences("ms_general_prefs", Context.MODE_PRIVATE)
        val pref =
            PreferenceLocalSource(
                preferences,
                context
            )
        return pref.autoSearchEnabled
    }

    companion object {
        private const val TAG = "IncomingSmsReceiver"

        private fun getMessagesFromIntent(intent: Intent): List<SmsMessage> {
            // Get the SMS messages.
            val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)?.toList() ?: emptyList()
            Logger.i(TAG, "get messages from intent returned ${messages.size}")

            return messages
        }
    }
}
