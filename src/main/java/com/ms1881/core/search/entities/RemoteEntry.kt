/*
 * Bundles one search result's entry, organization info, single address, raw phone strings, one
 * email string and actions into a serializable value that the conversion functions turn into a
 * ContactInfo.
 */
package com.ms1881.core.search.entities

import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.MSAction
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.OrgInfo
import java.io.Serializable

data class RemoteEntry(
    val entry: MSEntry,
    val orgInfo: OrgInfo,
    val addressInfo: AddressInfo,
    val numbers: List<String>,
    val email: String,
    val actions: List<MSAction>,
) : Serializable {

}
