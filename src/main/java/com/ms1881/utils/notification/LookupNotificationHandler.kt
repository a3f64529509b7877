/*
 * Builds and posts one notice for a looked-up caller. A subclass supplies the title resource and
 * says whether the notice is for a call or an SMS. handleIncomingNumberEntry derives the caller
 * text and an entry id from the contact, wraps them in an intent for MainActivity, makes sure the
 * caller-ID channel exists, and then posts the notice under an id keyed by kind and number.
 */
package com.ms1881.utils.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ms1881.R
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.hasId
import com.ms1881.main.MainActivity

/**
 * Posts a notice about a looked-up call or SMS: the title names the caller (or the number when the
 * lookup found no name), and a tap opens the entry's details, or the call and SMS log when the
 * entry has no stored id.
 */
abstract class LookupNotificationHandler(protected val context: Context) {

    /**
     * A string resource with one argument, the caller's name or number.
     */
    abstract val notificationTitleResource: Int

    /**
     * Decides the notice's category and is part of its id, so a call notice and an SMS notice from
     * one number do not replace each other.
     */
    abstract fun isCallNotification(): Boolean

    abstract fun getTargetTabIndex(): Int

    protected fun handleIncomingNumberEntry(contact: ContactInfo) {
        // The first number in its display form, or an empty string when the contact has no
        // numbers.
        val number = contact.numbers.firstOrNull()?.displayFormatWithOptionalIntPrefix.orEmpty()
        // With no name, caller becomes the number itself, so the content text below is dropped and
        // the number is not shown twice.
        val caller = contact.msEntry.displayName.ifBlank { number }
        // -1 is sent whenever hasId() is false or the stored id is null.
        val entryId = if (contact.hasId()) contact.msEntry.id ?: -1L else -1L

        val intent = Intent(context, MainActivity::class.java).apply {
            action = "ACTION_VIEW_DETAIL"
            putExtra("EXTRA_ENTRY_ID", entryId)
            // NEW_TASK is required to start an activity from a non-activity context; with
            // CLEAR_TASK, MainActivity starts on a fresh stack holding only the detail request.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // One notice per kind and number, so a new call from the same number replaces the old one.
        val id = "${isCallNotification()}:$number".hashCode()
        // The notice's id keeps each notice's intent apart.
        val contentIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Must come before notify: on Android O and later, a notice posted to a channel that does
        // not exist is not shown.
        NotificationUtils.createCallerIdChannel(context)
        val notification = NotificationCompat.Builder(context, NotificationUtils.CALLER_ID_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify_missed)
            .setContentTitle(context.getString(notificationTitleResource, caller))
            .setContentText(if (caller != number) number else null)
            .setCategory(if (isCallNotification()) NotificationCompat.CATEGORY_CALL else NotificationCompat.CATEGORY_MESSAGE)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()

        try {
            // Reposting with the same id replaces the earlier notice for that kind and number
            // instead of adding another.
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // Notifications are not allowed for the app.
        }
    }
}
