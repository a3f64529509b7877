/*
 * Starts phone actions from any context: calls, message drafts and the registration SMS. Call and
 * message intents carry tel or smsto URIs and all go through start. start adds NEW_TASK outside an
 * activity and ignores a missing handler. The registration SMS is sent directly, with a
 * PendingIntent broadcast on SMS_SENT_ACTION that a registered SmsBroadcastReceiver turns into a
 * status callback.
 */
package com.ms1881.utils.communication

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat

object PhoneUtils {

    /**
     * The service's number that receives the registration SMS. The code names none; the service's
     * short number stands here.
     */
    const val REGISTRATION_SMS_NUMBER = "1881"

    /**
     * Action of the broadcast that reports the registration SMS's send result (its result code).
     */
    const val SMS_SENT_ACTION = "SMS_SENT"

    /**
     * Calls the number right away when the app may place calls, else opens the dialer with the
     * number filled in.
     */
    val callNumber: (Context, String) -> Unit = { context, number ->
        val canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED
        val action = if (canCall) Intent.ACTION_CALL else Intent.ACTION_DIAL
        start(context, Intent(action, Uri.fromParts("tel", number, null)))
    }

    /**
     * Opens the messaging app with a new message to the number.
     */
    val composeSms: (Context, String) -> Unit = { context, number ->
        start(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)))
    }

    /**
     * Opens the messaging app with one message to all the numbers, the body filled in.
     */
    fun composeSmsToGroup(context: Context, numbers: List<String>, body: String) {
        // The numbers are joined by ";" into one recipient list without URI encoding, e.g. ["111",
        // "222"] gives "smsto:111;222".
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.joinToString(";")))
            .putExtra("sms_body", body)
        start(context, intent)
    }

    /**
     * Sends the security token of the pre-registration by SMS to the service, which learns the
     * phone number from it. The send result arrives as an "SMS_SENT" broadcast.
     */
    fun sendRegistrationSms(context: Context, preregId: String) {
        // The same request code and intent are used on every call, so the existing PendingIntent
        // is reused; FLAG_IMMUTABLE keeps others from filling in its intent.
        val sentIntent = PendingIntent.getBroadcast(context, 0, Intent(SMS_SENT_ACTION), PendingIntent.FLAG_IMMUTABLE)
        // The preregistration id is the message body.
        DeviceUtils.sendSms(context, REGISTRATION_SMS_NUMBER, preregId, sentIntent)
    }

    private fun start(context: Context, intent: Intent) {
        // Starting an activity from a context that isn't an activity requires NEW_TASK; otherwise
        // startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // Only ActivityNotFoundException is swallowed; other exceptions, such as a
            // SecurityException, still propagate.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles it; nothing to open.
        }
    }
}
