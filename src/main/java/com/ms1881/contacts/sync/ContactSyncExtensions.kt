/*
 * Fills contacts read from the device with data the app stores but the device lacks. The list
 * version pairs each device contact with a stored one and calls the single-contact merge, which
 * takes ids, org info and actions from the stored copy and rebuilds the child lists, matching
 * numbers and addresses by value to carry over stored fields.
 */
package com.ms1881.contacts.sync

import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.syncId
import com.ms1881.contacts.domain.entities.toDisplayFormat
import com.ms1881.core.entities.PhoneNumber

/**
 * Returns this when dataForCopy is null, and null when this is null or has rawId -1 and a blank
 * remoteId. Otherwise dataForCopy wins for id and orgInfo when non-null, for actions when
 * non-empty, and for remoteId always.
 */
fun ContactInfo?.addDataNotStoredOnDevice(dataForCopy: ContactInfo?): ContactInfo? {
    if (dataForCopy == null) return this

    if (this == null || (msEntry.rawId == -1L && msEntry.remoteId.isBlank())) {
        return null
    }
    val id = dataForCopy.msEntry.id ?: this.msEntry.id
    val orgInfo = dataForCopy.orgInfo ?: this.orgInfo
    val entryActions = dataForCopy.actions.takeIf { it.isNotEmpty() } ?: this.actions
    val entry = msEntry.copy(
        id = id,
        remoteId = dataForCopy.msEntry.remoteId,
    )
    // The merged id becomes the contactId of every child row, or -1 when neither side has an id.
    val addresses = this.addresses.addAddressInfoNotStoredOnDevice(
        id ?: -1L,
        dataForCopy.addresses,
    )
    val numbers = this.numbers.addNumberInfoNotStoredOnDevice(
        id ?: -1L,
        dataForCopy.numbers,
    )
    val emails = this.emails.syncId(
        id ?: -1L
    )
    val actions = entryActions.syncId(
        id ?: -1L
    )
    return this.copy(
        msEntry = entry,
        orgInfo = orgInfo,
        addresses = addresses,
        numbers = numbers,
        emails = emails,
        actions = actions
    )
}

fun List<ContactInfo>.addDataNotStoredOnDevice(
    copyFrom: List<ContactInfo>,
    addAddresses: Boolean = false,
    addNumbers: Boolean = false,
): List<ContactInfo> {
    return this.map { thisContact ->
        var thisContactCopy = thisContact
        // A candidate with a rawId other than -1 matches only on rawId; one with rawId -1 matches
        // on a non-blank remoteId; one with neither never matches. Unmatched contacts, and ones
        // whose merge returns null, are kept as read.
        val contactFromCopyFrom = copyFrom.find { fromList ->
            if (fromList.msEntry.rawId != -1L) {
                thisContactCopy.msEntry.rawId == fromList.msEntry.rawId
            } else if (!fromList.msEntry.remoteId.isBlank()) {
                thisContactCopy.msEntry.remoteId == fromList.msEntry.remoteId
            } else {
                false
            }
        }
        contactFromCopyFrom?.let {
            val contactFilledWithValues = thisContactCopy.addDataNotStoredOnDevice(dataForCopy = it)
            if (contactFilledWithValues != null) {
                thisContactCopy = contactFilledWithValues
            }
        }
        thisContactCopy
    }
}

fun List<PhoneNumber>?.addNumberInfoNotStoredOnDevice(
    contactId: Long,
    oldNumbers: List<PhoneNumber>,
): List<PhoneNumber> {
    if (this == null) return emptyList()
    // Example: a new "123" whose stored copy has numberId 7 and is a favorite keeps 7 and true; a
    // number not stored gets a null numberId and favorite false.
    return this.map { newNumber ->
        val number = oldNumbers.find { oldNumber -> oldNumber.number == newNumber.number }
        newNumber.copy(
            numberId = number?.numberId,
            contactId = contactId,
            favorite = number?.favorite == true,
        )
    }
}

private fun List<AddressInfo>?.addAddressInfoNotStoredOnDevice(
    contactId: Long,
    oldAddresses: List<AddressInfo>,
): List<AddressInfo> {
    if (this == null) return emptyList()
    // Addresses match on toDisplayFormat; an unmatched one gets lat and lon of -1.0 and an empty
    // mapUrl.
    return this.map { newAddress ->
        val address = oldAddresses.find { oldAddress ->
            oldAddress.toDisplayFormat == newAddress.toDisplayFormat
        }
        newAddress.copy(
            contactId = contactId,
            lat = address?.lat ?: -1.0,
            lon = address?.lon ?: -1.0,
            mapUrl = address?.mapUrl ?: "",
        )
    }
}

/**
 * The same merge as [ContactInfo.addDataNotStoredOnDevice], in the form
 * `addDataNotStoredOnDevice(contact, extraData)`.
 */
@JvmName("addDataNotStoredOnDeviceOf")
fun addDataNotStoredOnDevice(contact: ContactInfo?, extraData: ContactInfo?): ContactInfo? =
    contact.addDataNotStoredOnDevice(extraData)
