/*
 * Creates the app's notification channels under fixed ids. Callers invoke the matching create
 * method before posting to a channel; on Android versions before O the call does nothing.
 */
package com.ms1881.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationUtils {
    /**
     * A channel's user settings are tied to its id, so changing the id gives a new channel and
     * leaves the old one in place.
     */
    const val CALLER_ID_CHANNEL_ID = "CallerIDChannelId"
    const val CONTACT_SYNC_CHANNEL_ID = "ContactSyncChannelId"

    /**
     * Channel of the caller-ID service and of the missed-call, received-call and SMS notices.
     * Creating an existing channel again changes nothing.
     */
    fun createCallerIdChannel(context: Context) =
        createChannel(context, CALLER_ID_CHANNEL_ID, "Nummeropplysning", NotificationManager.IMPORTANCE_DEFAULT)

    /**
     * Channel of the ongoing notice while device contacts are synchronised.
     */
    fun createContactSyncChannel(context: Context) =
        createChannel(context, CONTACT_SYNC_CHANNEL_ID, "Synkronisering av kontakter", NotificationManager.IMPORTANCE_LOW)

    /**
     * Channels exist from Android O; before that notifications need none.
     */
    private fun createChannel(context: Context, id: String, name: String, importance: Int) {
        // NotificationChannel exists only from API 26, so older devices must not reach the next
        // lines.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // If the service cannot be obtained, the method returns without creating the channel and
        // without throwing.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // Importance applies only when the channel is first created; after that the user's setting
        // wins.
        manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }
}
