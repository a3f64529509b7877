/*
 * Turns one raw call-log row into a LogEntry, with a number normalized for matching and a name
 * chosen for display; fromRawData fills each missing field with a default.
 */
package com.ms1881.calllog.data.entities

import com.ms1881.utils.communication.NumberUtils

open class CallEntry(
    private val cachedName: String,
    val number: String,
    type: LogType.Call,
    val durationSeconds: Long,
    timestamp: Long,
) : LogEntry(type, timestamp) {

    override val searchableNumber: String = NumberUtils.normalizeAndStripNorwegianCC(number)
    /**
     * A getter so that it follows contact, a var left null at construction; the msEntry name wins
     * whenever msEntry exists, even if blank.
     */
    override val displayName: String
        get() = if (contact?.msEntry != null) contact?.msEntry?.displayName ?: "" else if (cachedName.isNotBlank()) cachedName else "Ukjent nummer"

    override fun toString(): String {
        return "CallEntry[type:$type, timestamp:$timestamp, contactId:${contact?.msEntry?.id ?: -1}]"
    }

    companion object {
        fun fromRawData(
            name: String?,
            number: String?,
            type: Int?,
            durationSeconds: Long?,
            timestamp: Long?
        ): CallEntry {
            // A blank name gets a label chosen by whether the number is blank, so cachedName from
            // this factory is never blank.
            val useableName = if (name.isNullOrBlank()) {
                if (number.isNullOrBlank()) "Skjult nummer" else "Ukjent nummer"
            } else name
            return CallEntry(
                cachedName = useableName,
                number = number ?: "",
                type = LogType.Call.fromInt(type ?: 7),
                durationSeconds = durationSeconds ?: -1,
                timestamp = timestamp ?: -1
            )
        }
    }
}
