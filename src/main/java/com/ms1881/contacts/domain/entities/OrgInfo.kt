/*
 * Serializable organization details linked to a contact by contactId, which defaults to -1, with
 * every text field, including figures such as revenue, defaulting to an empty string.
 */
package com.ms1881.contacts.domain.entities

import java.io.Serializable

data class OrgInfo(
    val contactId: Long = -1,
    val orgNumber: String = "",
    val industry: String = "",
    val info: String = "",
    val orgType: String = "",
    val openingHours: String = "",
    val revenue: String = "",
    val profit: String = "",
    val fiscalYear: String = "",
    val logoUrl: String = "",
    val homepage: String = ""
) : Serializable {
    companion object
}
