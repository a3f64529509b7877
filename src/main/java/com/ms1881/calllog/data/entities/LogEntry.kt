/*
 * Base for call and SMS log rows, holding type, timestamp and an optionally linked contact.
 * Classification, equality and hashing rest on each subclass's searchableNumber, which the methods
 * here read but never compute.
 */
package com.ms1881.calllog.data.entities

import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.core.entities.NumberType
import com.ms1881.core.entities.PhoneNumber

abstract class LogEntry(
    val type: LogType,
    val timestamp: Long,
    var contact: ContactInfo? = null,
) {
    abstract val displayName: String
    abstract val searchableNumber: String
    private val fallbackDisplayName: String =
        if (contact?.numbers?.isEmpty() == true) "Skjult nummer" else "Ukjent nummer"
    private val fallbackSearchableNumber: String = ""
    val isOutboundType get() = type == LogType.Sms.Sent || type == LogType.Call.Outgoing

    /**
     * Unknown means no linked contact, a non-blank number and not a service number.
     */
    open fun isUnknownCaller() = contact == null && !isBlockedNumber() && !isServiceNumber()

    open fun isBlockedNumber() = searchableNumber.isBlank()

    open fun isServiceNumber() = PhoneNumber.from(searchableNumber).type == NumberType.SERVICE

    /**
     * Type is not compared, so a call and an SMS with equal timestamp, number and contact count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LogEntry) return false
        if (this.timestamp != other.timestamp) return false
        if (this.searchableNumber != other.searchableNumber) return false
        if (this.contact != other.contact) return false
        return true
    }

    override fun hashCode(): Int {
        var r = contact?.hashCode() ?: 0
        r = 31 * r + timestamp.hashCode()
        r = 31 * r + searchableNumber.hashCode()
        return r
    }
}
