/*
 * Serializable contact entry with a nullable id, raw and local ids that default to -1, an optional
 * remote id, name, note and job fields, and an entry type that defaults to LOCAL.
 */
package com.ms1881.contacts.domain.entities

import java.io.Serializable

data class MSEntry(
    val id: Long? = null,
    val rawId: Long = -1,
    val localId: Long = -1,
    val remoteId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val note: String = "",
    val displayName: String = "",
    val jobDescription: String = "",
    val department: String = "",
    val msEntryType: MSEntryType = MSEntryType.LOCAL
) : Serializable {
    /**
     * True only when the remote id has non-blank text and the type is not UNKNOWN.
     */
    val containsRemoteData: Boolean
        get() = remoteId.isNotBlank() && msEntryType != MSEntryType.UNKNOWN

    companion object
}
