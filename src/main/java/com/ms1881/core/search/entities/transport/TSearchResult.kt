/*
 * Flattens a search response into one list of RemoteEntry objects. Data moves from the result to
 * its entry groups, from each group to its numberEntry list, and from each TNumberEntry to one
 * RemoteEntry. At every step a null receiver yields an empty list. The MSEntryType given at the
 * top, CACHE by default, is passed unchanged to every entry.
 */
package com.ms1881.core.search.entities.transport

import com.ms1881.core.data.network.entities.TStatusResponse
import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.domain.entities.OrgInfo
import com.ms1881.core.search.entities.RemoteEntry

/**
 * The mapping below reads only entryGroup. id, name, pageStatus and defaultGroupId are not used in
 * the conversion.
 */
data class TSearchResult(
    val id: String?,
    val name: String?,
    val pageStatus: TPageStatus,
    val entryGroup: List<TEntryGroup>?,
    val defaultGroupId: String?
) : TStatusResponse()

/**
 * A null result and a null group list both give an empty list, never null.
 */
fun TSearchResult?.toDomain(
    type: MSEntryType = MSEntryType.CACHE
): List<RemoteEntry> = this?.let { value ->
    value.entryGroup.toRemoteEntries(type)
} ?: listOf()

/**
 * Order is kept. Groups holding 2 and 3 entries give 5 results: first group first, then each
 * group's entries in their own order.
 */
fun List<TEntryGroup>?.toRemoteEntries(
    type: MSEntryType = MSEntryType.CACHE
): List<RemoteEntry> = this?.let { value ->
    value.flatMap { group -> group.toRemoteEntries(type) }
} ?: listOf()

/**
 * A null group adds nothing to the flattened result.
 */
fun TEntryGroup?.toRemoteEntries(
    type: MSEntryType = MSEntryType.CACHE
): List<RemoteEntry> = this?.let { entryGroup ->
    entryGroup.numberEntry.toDomain(type)
} ?: listOf()

/**
 * Maps each entry in list order, and mapNotNull drops any null result.
 */
fun List<TNumberEntry>?.toDomain(
    type: MSEntryType = MSEntryType.CACHE
): List<RemoteEntry> = this?.let { value ->
    value.mapNotNull { entry -> entry.toDomain(type) }
} ?: listOf()

/**
 * The numbers list keeps only non-blank values. An entry with a mobile number but no main number
 * yields a one-element list.
 */
fun TNumberEntry?.toDomain(
    type: MSEntryType = MSEntryType.CACHE
): RemoteEntry? = this?.let { entry ->
    RemoteEntry(
        entry = MSEntry(
            remoteId = entry.id.orEmpty(),
            firstName = entry.firstName.orEmpty(),
            lastName = entry.lastName.orEmpty(),
            displayName = entry.displayName,
            msEntryType = type
        ),
        orgInfo = OrgInfo(
            orgNumber = entry.orgNo.orEmpty(),
            industry = entry.industry.orEmpty(),
            info = entry.info.orEmpty(),
            openingHours = entry.openingHours.orEmpty(),
            logoUrl = entry.logoUrl.orEmpty(),
            homepage = entry.homepage.orEmpty(),
        ),
        addressInfo = AddressInfo(
            lat = entry.mapLatitude ?: -1.0,
            lon = entry.mapLongitude ?: -1.0,
            address = entry.streetAddress.orEmpty(),
            postalCode = entry.postalCode.orEmpty(),
            city = entry.city.orEmpty(),
            municipality = entry.municipal.orEmpty(),
            county = entry.county.orEmpty(),
        ),
        numbers = listOf(
            entry.number?.content.orEmpty(),
            entry.mobileNumber?.content.orEmpty(),
        ).filter { it.isNotBlank() },
        email = entry.email.orEmpty(),
        actions = entry.action.toDomain(),
    )
}

/**
 * Joins the names with one space and skips blank parts. For example, firstName "A" with lastName
 * null gives "A" after trim, and a null entry gives "".
 */
private inline val TNumberEntry?.displayName: String
    get() = this?.let {
        ((if (!firstName.isNullOrBlank()) "${firstName} " else "") +
            (if (!lastName.isNullOrBlank()) lastName else "")).trim()
    } ?: ""
