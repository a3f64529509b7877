/*
 * Converts a RemoteEntry into a ContactInfo, checks whether any of its numbers can receive SMS,
 * and builds a placeholder entry for an unrecognized number. On a null receiver these functions
 * return null or false instead of throwing.
 */
@file:JvmName("RemoteEntryKt")

package com.ms1881.core.search.entities

import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.Email
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.domain.entities.OrgInfo
import com.ms1881.core.entities.PhoneNumber

/**
 * Passing an id copies the entry with that id. Every number and a non-blank email get -1L as their
 * id, and a blank email becomes an empty list.
 */
fun RemoteEntry?.toContactInfo(id: Long? = null): ContactInfo? = this?.let {
    ContactInfo(
        if (id == null) this.entry else this.entry.copy(id = id),
        this.orgInfo,
        listOf(this.addressInfo),
        this.numbers.map { PhoneNumber.from(it, -1L) },
        if (this.email.isBlank()) emptyList() else listOf(Email(-1L, email)),
        this.actions,
    )
}

fun RemoteEntry?.canReceiveSms(): Boolean = this?.let {
    PhoneNumber.from(it.numbers).any { phone -> phone.canReceiveSms() }
} ?: false


/**
 * The remote id is the number prefixed with UNKN#, so the same number always gives the same id.
 */
fun getUnknownEntry(number: String): RemoteEntry {
    return RemoteEntry(
        MSEntry(
            remoteId = "UNKN#$number",
            displayName = "Ukjent nummer",
            msEntryType = MSEntryType.UNKNOWN,
        ),
        OrgInfo(),
        AddressInfo(),
        listOf(number),
        "",
        emptyList(),
    )
}
