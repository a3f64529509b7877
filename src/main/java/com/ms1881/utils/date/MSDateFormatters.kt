/*
 * Shared pattern formatters for the date extensions; month abbreviations follow the default locale
 * at creation.
 */
package com.ms1881.utils.date

import java.time.format.DateTimeFormatter

object MSDateFormatters {
    /**
     * Uses the 24-hour clock.
     */
    val time: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val date: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM")
    val dateWithYear: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyy")
    val dateTime: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM - HH:mm")
    val dateTimeWithYear: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyy - HH:mm")
}
