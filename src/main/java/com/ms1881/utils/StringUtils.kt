/*
 * Masks a possibly sensitive number so it can be written to logs.
 */
package com.ms1881.utils

object StringUtils {
    fun getLogSafeNumber(number: String?): String {
        if (number == null || number.isEmpty()) {
            return "NotPresent"
        }
        // Each digit becomes * and each ASCII letter becomes #, and all other characters stay, so
        // "+47 ab-12" becomes "+** ##-**".
        return number.replace("[\\d]".toRegex(), "*").replace("[a-zA-Z]".toRegex(), "#")
    }
}
