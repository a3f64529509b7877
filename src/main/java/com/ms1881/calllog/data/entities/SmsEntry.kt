/*
 * Turns one raw SMS row into a LogEntry, normalizing the address with normalizeAndStripCC rather
 * than the Norwegian-specific variant used for calls. fromRawData replaces null ints and timestamp
 * with -1, null strings with empty text and a null type with fromInt(7).
 */
package com.ms1881.calllog.data.entities

import com.ms1881.utils.communication.NumberUtils

class SmsEntry(
    private val id: Int,
    private val person: String,
    val address: String,
    type: LogType.Sms,
    timestamp: Long,
    private val subject: String,
    val body: String,
) : LogEntry(type, timestamp) {

    override val searchableNumber: String = NumberUtils.normalizeAndStripCC(address)

    /**
     * Re-read on each access because contact is a var left null at construction; falls back to the
     * raw address, then to a fixed label when it is blank.
     */
    override val displayName: String
        get() = if (contact?.msEntry != null) contact?.msEntry?.displayName ?: "" else if (address.isNotBlank()) address else "Ukjent nummer"

    override fun toString(): String {
        return "SmsEntry[type:$type, timestamp:$timestamp, contactId:${contact?.msEntry?.id ?: -1}]"
    }

    companion object {
        fun fromRawData(
            id: Int?,
            person: String?,
            address: String?,
            type: Int?,
            timestamp: Long?,
            subject: String?,
            body: String?,
        ): SmsEntry =
            SmsEntry(
                id = id ?: -1,
                person = person ?: "",
                address = address ?: "",
                type = LogType.Sms.fromInt(type ?: 7),
                timestamp = timestamp ?: -1,
                subject = subject ?: "",
                body = body ?: "",
            )
    }
}
