/*
 * Specialises the lookup notification handler for incoming SMS. It uses a fixed title, reports
 * itself as not a call, and targets tab index 2.
 */
package com.ms1881.utils.notification

import android.content.Context
import com.ms1881.R
import com.ms1881.contacts.domain.entities.ContactInfo

class IncomingSmsNotificationHandler(context: Context) : LookupNotificationHandler(context) {

    /**
     * A null contact returns immediately without notifying.
     */
    fun handleIncomingSms(contactInfo: ContactInfo?) {
        val contact = contactInfo ?: return
        handleIncomingNumberEntry(contact)
    }

    override val notificationTitleResource: Int
        get() = R.string.sms_from

    override fun isCallNotification(): Boolean {
        return false
    }

    override fun getTargetTabIndex(): Int {
        return 2
    }
}
