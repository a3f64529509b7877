/*
 * Phone-number value with display and capability helpers that delegate to NumberUtils. The
 * companion parses free text in two passes. Spaces and dashes are removed only to find a + or 00
 * prefix and a known country code, falling back to Norwegian. The number
 * NumberUtils.normalizeAndStripCC returns is what gets stored and classified by length and first
 * digit.
 */
package com.ms1881.core.entities

import com.ms1881.utils.communication.NumberUtils
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A phone number of a contact (row of phone_number). number is kept without its country code;
 * countryCode has no leading "+".
 */
data class PhoneNumber(
    val numberId: Long? = null,
    val contactId: Long = -1,
    val number: String,
    val countryCode: String = NORWEGIAN_CC,
    val type: NumberType = NumberType.PHONE,
    val favorite: Boolean = false,
    val lastUpdated: ZonedDateTime = ZonedDateTime.now(),
) : Serializable {

    /**
     * Example: countryCode "47" with number "41234567" gives "+4741234567", with no spaces.
     */
    val fullNumber: String
        get() = "+$countryCode$number"

    val displayFormatWithOptionalIntPrefix: String
        get() = NumberUtils.getDisplayFormatWithOptionalIntPrefix(countryCode, number)

    fun toDisplayFormatWithCountryCode(): String =
        NumberUtils.getDisplayFormatWithOptionalIntPrefix(countryCode, number).let {
            // Formatted text that already starts with + is kept as is. Otherwise, with countryCode
            // "47", a formatted "412 34 567" becomes "+47 412 34 567".
            if (it.startsWith("+")) it else "+$countryCode $it"
        }

    fun isValid(): Boolean = NumberUtils.isValidNumber(number)

    fun canReceiveSms(): Boolean = NumberUtils.canReceiveSms(number, type)

    /**
     * SERVICE numbers count as callable even when NumberUtils rejects them as invalid.
     */
    fun canReceiveCalls(): Boolean = type == NumberType.SERVICE || isValid()

    companion object {
        const val NORWEGIAN_CC = "47"

        /**
         * Known country codes, tried in this order when a number has an international prefix.
         */
        val COUNTRY_CODES: Map<String, String> = linkedMapOf(
            "47" to "NO",
            "46" to "SE",
            "45" to "DK",
            "358" to "FI",
            "354" to "IS",
            "44" to "GB",
            "49" to "DE",
            "48" to "PL",
            "31" to "NL",
            "33" to "FR",
            "34" to "ES",
            "39" to "IT",
            "1" to "US",
        )

        private val lettersRegex = Regex("""[a-åA-Å]""")

        // Uses contactId -1, the same value as the constructor default.
        fun from(raw: String): PhoneNumber = from(raw, -1L)

        /**
         * Parses raw input such as "+47 412 34 567", "004612345678" or "1881". Names and numbers
         * shorter than 8 digits are SERVICE, Norwegian 8-digit numbers starting with 4 or 9 are
         * MOBILE, the rest PHONE.
         */
        fun from(raw: String, contactId: Long): PhoneNumber {
            val trimmed = raw.trim()
            val stripped = NumberUtils.normalizeAndStripCC(trimmed)
            // Used only to detect the prefix and read the country code; the stored number comes
            // from stripped.
            val compact = trimmed.replace(Regex("""[\s-]"""), "")
            val hasPrefix = compact.startsWith("+") || compact.startsWith("00")
            // Input matching lettersRegex keeps the Norwegian code even when it has a prefix.
            val countryCode = if (hasPrefix && !trimmed.contains(lettersRegex)) {
                val withoutPrefix = compact.removePrefix("+").removePrefix("00")
                // Keys are tried in insertion order. Example: "004612345678" becomes "4612345678",
                // which does not start with "47" but does with "46". An unlisted code such as
                // "+81…" falls back to "47".
                COUNTRY_CODES.keys.firstOrNull { withoutPrefix.startsWith(it) } ?: NORWEGIAN_CC
            } else {
                NORWEGIAN_CC
            }
            val type = when {
                // Checked first, so a short foreign number is SERVICE, not MOBILE; "1881" has
                // length 4 and lands here.
                stripped.contains(lettersRegex) || stripped.length < 8 -> NumberType.SERVICE
                countryCode == NORWEGIAN_CC && stripped.length == 8 &&
                    (stripped[0] == '4' || stripped[0] == '9') -> NumberType.MOBILE
                // Any foreign number of 8 or more characters is MOBILE, whatever its digits.
                countryCode != NORWEGIAN_CC -> NumberType.MOBILE
                else -> NumberType.PHONE
            }
            return PhoneNumber(
                contactId = contactId,
                number = stripped,
                countryCode = countryCode,
                type = type,
            )
        }

        // Each entry gets contactId -1.
        fun from(raws: List<String>): List<PhoneNumber> = raws.map { from(it) }
    }
}
