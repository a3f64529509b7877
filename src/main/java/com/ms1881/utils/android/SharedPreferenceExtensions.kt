package com.ms1881.utils.android

import android.content.SharedPreferences

/**
 * Puts `List<Long>` into the [SharedPreferences].
 */
fun SharedPreferences.Editor.putLongList(key: String, numbers: List<Long>) : SharedPreferences.Editor =
    putString(key, numbers.joinToString(separator = ";") { it.toString() })

/**
 * Gets `List<Long>` from [SharedPreferences] if the stored string exists and a conversion of the value from the
 * string is successful.
 *
 * @param key to string value mapping.
 * @return the String from the mapping converted to `List<Long>` or null. Conversion fail produces null.
 */
fun SharedPreferences.getLongList(key: String) : List<Long>? {
    val s = getString(key, "")
    // An empty list is written as "", so a stored empty list reads back as null, the same as a
    // missing key.
    if (s.isNullOrBlank()) return null
    return try {
        // One bad entry, e.g. "1;x;3", makes the whole result null.
        s.split(";").map { it.toLong() }
    } catch (exception: NumberFormatException) {
        null
    }
}
