package com.ms1881.utils.communication

import com.ms1881.core.entities.NumberType
import com.ms1881.core.entities.PhoneNumber

/**
 * A set of convenience methods for phone numbers.
 */
object NumberUtils {

    private val normalizationRegex = Regex("""[\s-]""")
    /**
     * Any character in these ranges marks the input as a name rather than a number, so it skips
     * all normalisation.
     */
    private val serviceCheckRegex = Regex("""[a-åA-Å]""")

    /**
     * Format the input for UI as "+CC XXX XX XXX" or, for Norwegian numbers, without the country code.
     */
    fun getDisplayFormatWithOptionalIntPrefix(cc: String, number: String): String = buildString {
        // ("47", "41234567") gives "412 34 567". ("46", "701234567") gives "+46 701234567" because
        // only 8-character numbers get grouped.
        if (!isNorwegian(cc)) {
            append("+")
            append(cc)
            append(" ")
        }
        append(getDisplayFormat(number))
    }

    /**
     * Helper function to construct a nice [String] format of a Norwegian number.
     *
     * Inputs that are not 8 characters long (e.g. service numbers) will not be formatted.
     *
     * @param stripped the input [String].
     * @return the formatted [String].
     */
    private fun getDisplayFormat(stripped: String): String {
        // "41234567" becomes "412 34 567". "22334455" becomes "22 33 44 55".
        if (stripped.length != 8) return stripped
        return when (stripped[0]) {
            '4', '8', '9' -> {
                stripped.substring(0, 3) + " " + stripped.substring(3, 5) +
                        " " + stripped.substring(5, 8)
            }
            else -> {
                stripped.substring(0, 2) + " " + stripped.substring(2, 4) +
                        " " + stripped.substring(4, 6) + " " + stripped.substring(6, 8)
            }
        }
    }

    /**
     * Remove whitespace and dashes, and if the number has an international prefix ("00" or "+"),
     * strip the prefix and the first matching known country code.
     *
     * Inputs containing letters (e.g. service names) are returned unchanged.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun normalizeAndStripCC(input: String): String {
        // Check if we need to strip anything at all
        if (input.contains(serviceCheckRegex)) {
            return input
        }
        // For example "+47 123-45-678" becomes "+4712345678".
        var working = input.replace(normalizationRegex, "")
        var hasPrefix = false
        if (working.startsWith("00")) {
            working = working.substring(2)
            hasPrefix = true
        } else if (working.startsWith("+")) {
            working = working.substring(1)
            hasPrefix = true
        }

        // Strip country code
        if (hasPrefix) {
            // The first key in map iteration order that matches wins, so "4712345678" becomes
            // "12345678". With no match the prefix is still dropped.
            PhoneNumber.COUNTRY_CODES.keys.forEach { countryCode ->
                if (working.startsWith(countryCode)) {
                    working = working.substring(countryCode.length)
                    return working
                }
            }
        }

        return working
    }

    /**
     * Normalize and strip CC, but only strip the Norwegian country code.
     */
    fun normalizeAndStripNorwegianCC(input: String): String {

        // Check if we need to strip anything at all
        if (input.contains(serviceCheckRegex)) {
            return input
        }
        var working = input.replace(normalizationRegex, "")
        var hasPrefix = false
        if (working.startsWith("00")) {
            working = working.substring(2)
            hasPrefix = true
        } else if (working.startsWith("+")) {
            working = working.substring(1)
            hasPrefix = true
        }

        // Only the Norwegian country code is stripped; other numbers keep their international prefix.
        if (hasPrefix) {
            // "+47 12345678" gives "12345678".
            working = if (working.startsWith("47")) {
                working.substring(2)
            } else {
                // Other international numbers keep their prefix, e.g. "+46 70-1" becomes "+46701".
                input.replace(normalizationRegex, "")
            }
        }

        return working
    }

    fun isValidNumber(numberStr: String): Boolean {
        return try {
            numberStr.toDouble()
            numberStr.length <= 15
        } catch (t: NumberFormatException) {
            false
        }
    }

    /**
     * This is just a guess, since it is not possible to be certain whether a landline
     * can receive SMS or not. Only valid mobile numbers are treated as able to receive SMS.
     */
    fun canReceiveSms(number: String, numberType: NumberType): Boolean {
        if (!isValidNumber(number)) return false
        return numberType == NumberType.MOBILE
    }

    /**
     * Accepts the code with or without "+".
     */
    private fun isNorwegian(countryCode: String) =
        countryCode == "47" || countryCode == "+47"

}
