/*
 * Turns the send report broadcast into a callback; it must be registered for SMS_SENT_ACTION to
 * receive it.
 */
package com.ms1881.utils.communication

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands the result code of an SMS send report to onStatus: Activity.RESULT_OK (-1) when sent,
 * else one of SmsManager's RESULT_ERROR_* codes.
 */
class SmsBroadcastReceiver(private val onStatus: (Int) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // resultCode is the code the sender set when it fired the PendingIntent.
        onStatus(resultCode)
    }
}
