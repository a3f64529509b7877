/*
 * Formats durationSeconds with localized unit abbreviations, dropping zero parts and whole days:
 * 3725 gives 1 h 2 min 5 s, while the -1 default gives an empty string.
 */
@file:JvmName("CallEntryKt")

package com.ms1881.calllog.data.entities

import android.content.Context
import com.ms1881.R

fun CallEntry.callDurationString(context: Context): String {
    var secs = durationSeconds.toInt()
    var mins = (durationSeconds / 60).toInt()
    val hours = mins / 60
    secs %= 60
    mins %= 60

    return "${
        if (hours % 24 > 0) "${hours % 24} ${context.getString(R.string.common_abr_hours)}"
        else ""
    } ${if (mins > 0) "$mins ${context.getString(R.string.common_abr_minutes)}" else ""} ${
        if (secs > 0) "$secs ${context.getString(R.string.common_abr_seconds)}"
        else ""
    }".trim()
}
