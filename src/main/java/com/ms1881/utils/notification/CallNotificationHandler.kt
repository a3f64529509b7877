/*
 * Specialises the lookup notification handler for phone calls. The title depends on callAnswered,
 * and the notification targets tab index 1.
 */
package com.ms1881.utils.notification

import android.content.Context
import com.ms1881.R
import com.ms1881.contacts.domain.entities.ContactInfo

class CallNotificationHandler(
    context: Context,
    protected val callAnswered: Boolean
) : LookupNotificationHandler(context) {

    /**
     * A null contact returns immediately, so no notification is produced.
     */
    fun registerMissedCall(contactInfo: ContactInfo?) {
        val contact = contactInfo ?: return
        handleIncomingNumberEntry(contact)
    }

    override val notificationTitleResource: Int
        get() = if (!callAnswered) R.string.missed_call_from else R.string.received_call_from

    override fun isCallNotification(): Boolean {
        return true
    }

    override fun getTargetTabIndex(): Int {
        return 1
    }
}
