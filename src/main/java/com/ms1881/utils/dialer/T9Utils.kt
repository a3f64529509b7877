/*
 * Turns text into the keypad digits that would type it, using T9CharacterMap.
 */
package com.ms1881.utils.dialer

import java.util.Locale

object T9Utils {

    fun convertToT9Numeric(input: String): String {
        // Lowercases with Locale.ROOT so the lowercase-only map matches, then drops characters
        // without a key. For example "Ab 1é" becomes "2203".
        return input.lowercase(Locale.ROOT)
            .filter { T9CharacterMap.characterMap[it] != null }
            .map { T9CharacterMap.characterMap[it] }
            .joinToString(separator = "")
    }
}
