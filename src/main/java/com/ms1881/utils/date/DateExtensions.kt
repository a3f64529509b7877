/*
 * Helpers for epoch milliseconds and java.time values that convert, compare and format times in
 * the device's default zone. The relative formatters check the year first. They then count whole
 * calendar days back from today, map -1, 0 and 1 to fixed labels, and format any other count as
 * day and month without the year.
 */
package com.ms1881.utils.date

import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

fun Long.isTimestampPassed(): Boolean = this - System.currentTimeMillis() < 0

fun Long.daysSinceTimeMillis(): Int {
    val nowDate = LocalDate.now(Clock.systemDefaultZone())
    val resultDate = toLocalDate()
    // Counts calendar days, not 24-hour spans: a timestamp at 23:59 yesterday gives 1 a minute
    // later. Future days give negative values.
    return ChronoUnit.DAYS.between(resultDate, nowDate).toInt()
}

/**
 * A fixed clock at this instant makes now() return that instant's date in the system zone.
 */
fun Long.toLocalDate(): LocalDate = LocalDate.now(Clock.fixed(Instant.ofEpochMilli(this), ZoneId.systemDefault()))

fun Long.toLocalDateTime(): LocalDateTime = LocalDateTime.now(Clock.fixed(Instant.ofEpochMilli(this), ZoneId.systemDefault()))


fun Long.asFormattedString(formatter: DateTimeFormatter = MSDateFormatters.dateTimeWithYear): String {
    try {
        return toLocalDateTime().format(formatter)
    } catch (e: Exception) {
        return ""
    }

}

fun Long.asRelativeReadableString(): String {
    val dateTime = toLocalDateTime()

    // A time in another year skips the labels, so late yesterday, viewed on the first day of a new
    // year, prints with its year.
    if (!dateTime.isThisYear()) {
        return dateTime.format(MSDateFormatters.dateTimeWithYear)
    }

    val days = daysSinceTimeMillis()

    return when (days) {
        -1 -> {
            "I morgen, ${dateTime.format(MSDateFormatters.time)}"
        }
        0 -> {
            "I dag, ${dateTime.format(MSDateFormatters.time)}"
        }
        1 -> {
            "I går, ${dateTime.format(MSDateFormatters.time)}"
        }
        else -> {
            dateTime.format(MSDateFormatters.dateTime)
        }
    }
}

fun LocalDate.asRelativeString(): String {
    val now = LocalDate.now()

    if (year != now.year) {
        return format(MSDateFormatters.dateWithYear)
    }

    val days = ChronoUnit.DAYS.between(this, now).toInt()

    return when (days) {
        -1 -> {
            "I morgen"
        }
        0 -> {
            "I dag"
        }
        1 -> {
            "I går"

        } else -> {
        this.format(MSDateFormatters.date)
    }
    }
}

fun LocalDateTime.isThisYear(): Boolean {
    val now = LocalDate.now()

    return now.year == year
}

fun LocalDateTime.isPassed(): Boolean {
    val millisSinceEpoch = getMillisSinceEpoch()
    return millisSinceEpoch < System.currentTimeMillis()
}

fun LocalDateTime.getMillisSinceEpoch(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun LocalDateTime.asISO8601String(): String {
    return atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}

fun String.toMillisSinceEpoch(formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME): Long {
    // The string's offset is parsed but dropped by LocalDateTime, so 10:00+02:00 becomes 10:00 in
    // the device's zone.
    return LocalDateTime.parse(this, formatter).getMillisSinceEpoch()
}
