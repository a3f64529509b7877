/*
 * Converts between ZonedDateTime values and ISO strings, using the current time for null or empty
 * input.
 */
package com.ms1881.utils.date

import java.time.ZonedDateTime

class ZonedDateTimeConverter {

    fun toDate(dateString: String?): ZonedDateTime =
        when {
            dateString.isNullOrEmpty() -> ZonedDateTime.now()
            else -> ZonedDateTime.parse(dateString)
        }

    fun toDateString(date: ZonedDateTime?): String = date?.toString() ?: ZonedDateTime.now().toString()
}
