/*
 * Holds one contact's entry, organisation, addresses, numbers, emails and actions, and adds checks
 * on it (about-info, SMS, id kind) plus helpers that return what another contact has that this one
 * lacks.
 */
package com.ms1881.contacts.domain.entities

import com.ms1881.core.entities.PhoneNumber
import java.io.Serializable

data class ContactInfo(
    val msEntry: MSEntry,
    val orgInfo: OrgInfo?,
    val addresses: List<AddressInfo>,
    val numbers: List<PhoneNumber>,
    val emails: List<Email>,
    val actions: List<MSAction>,
) : Serializable

val ContactInfo.hasAboutInfo: Boolean
    get() {
        val hasOrgInfo = orgInfo?.hasAboutInfo ?: false
        val hasAboutInfo = msEntry.hasAboutInfo
        // A finance action counts only when its URL is not blank, and a missing action gives an
        // empty string.
        val financeUrl =
            actions.find { action -> action.label == ActionType.FINANCE.label }?.url ?: ""

        return hasAboutInfo || hasOrgInfo || financeUrl.isNotBlank()
    }

fun ContactInfo.canReceiveSms(): Boolean = numbers.any { it.canReceiveSms() }

fun ContactInfo.hasId(): Boolean = msEntry.id != null && msEntry.id != -1L
fun ContactInfo.hasLocalId(): Boolean = msEntry.localId != -1L
/**
 * A remote id starting with UNKN is treated as unknown, so it is not counted as a remote id.
 */
fun ContactInfo.hasRemoteId(): Boolean = msEntry.remoteId.isNotBlank() && !hasUnknownId()
fun ContactInfo.hasUnknownId(): Boolean =
    msEntry.remoteId.isNotBlank() && msEntry.remoteId.take(4) == "UNKN"

fun ContactInfo.getUniqueNumbersFrom(info: ContactInfo?): List<PhoneNumber> {
    if (info == null) return emptyList()

    return info.numbers.filter { dirtyNumber ->
        this.numbers.none { it.number == dirtyNumber.number }
    }
}

fun ContactInfo.getUniqueAddressesFrom(info: ContactInfo?): List<AddressInfo> {
    if (info == null) return emptyList()

    // Addresses are compared by their display text, so entries that differ only in coordinates or
    // other fields count as the same.
    return info.addresses.filter { dirtyAddress ->
        this.addresses.none { it.toDisplayFormat == dirtyAddress.toDisplayFormat }
    }
}

fun ContactInfo.getUniqueEmailsFrom(info: ContactInfo?): List<Email> {
    if (info == null) return emptyList()

    return info.emails.filter { dirtyEmail ->
        this.emails.none { it.emailString == dirtyEmail.emailString }
    }
}
