package com.ms1881.utils.date

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object DateUtils {

    /**
     * The 24L keeps the math in Long so large day counts don't overflow Int. For example, 2 days
     * adds 172,800,000 ms.
     */
    fun futureTimestamp(numberOfDays: Int): Long = System.currentTimeMillis() + numberOfDays * 24L * 60 * 60 * 1000


    /**
     * Check if given date timestamp is between two with 24-hour "time-of-day".
     *
     * @param startTimeOfDay the first time of day
     * @param endTimeOfDay   the second time of day
     * @param timeOfDay      the timestamp to be checked
     * @return true if time-of-day between startTimeOfDay and endTimeOfDay
     * false otherwise
     */
    fun isGivenTimeOfDay(startTimeOfDay: Int, endTimeOfDay: Int, timeOfDay: Long): Boolean {
        // Hours are clamped to 0..24 with start not above end. The window includes start and
        // excludes end, in the default zone: 8 and 17 match 08:00 to 16:59.
        val start = clamp(startTimeOfDay, 0, endTimeOfDay)
        val end = clamp(endTimeOfDay, startTimeOfDay, 24)
        val calendar = GregorianCalendar()
        calendar.setTime(Date(timeOfDay))
        val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
        return !(hourOfDay < start || hourOfDay >= end)
    }


    private fun clamp(value: Int, min: Int, max: Int) = Math.max(min, Math.min(max, value))

}
