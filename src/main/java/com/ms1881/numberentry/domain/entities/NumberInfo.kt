package com.ms1881.numberentry.domain.entities

import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.entities.NumberType
import com.ms1881.utils.communication.NumberUtils
import java.time.ZonedDateTime

data class NumberInfo(
    val numberId: Long,

    val contactId: Long,

    // Can be empty
    val remoteId: String = "",

    // User-presentable name displayed on ui
    val displayName: String,

    val contactType: MSEntryType,

    // Country code without the leading "+", defaults to 47
    val countryCode: String = "47",

    // User-presentable Phone Number, without preceding International code
    val number: String,

    val numberType: NumberType = NumberType.PHONE,

    var favorite: Boolean = false,

    val email: String? = "",

    val lastUpdated: ZonedDateTime = ZonedDateTime.now(),
) {
    /**
     * Built once at construction, so it keeps the values it was made with. Country code "47" and
     * number "12345678" give "+4712345678".
     */
    val numberWithCC: String = "+$countryCode$number"

    val containsRemoteData: Boolean
        get() {
            // A blank remoteId, or one with the unknown prefix, means no remote data.
            return remoteId.isNotBlank() && !isUnknownNumber()
        }

    // Remote ids of unknown numbers start with "UNKN"
    private fun isUnknownNumber(): Boolean {
        return remoteId.length >= 4 && remoteId.substring(0, 4) == "UNKN"
    }

    val numberWithIntCC: String = NumberUtils.getDisplayFormatWithOptionalIntPrefix(countryCode, number)

    /**
     * Only number and contactId count. Copies that differ in favorite, displayName or lastUpdated
     * are equal, and hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is NumberInfo && number == other.number && contactId == other.contactId
    }

    override fun hashCode(): Int {
        var result = contactId.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }
}
