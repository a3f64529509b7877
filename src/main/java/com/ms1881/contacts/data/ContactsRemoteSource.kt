/*
 * Fetches a single contact from the search service by its remote id, converting the hit to
 * ContactInfo or returning null.
 */
package com.ms1881.contacts.data

import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.core.search.MSSearcher
import com.ms1881.core.search.entities.toContactInfo

class ContactsRemoteSource(
    private val searcher: MSSearcher
) {
    suspend fun getContactWithRemoteId(remoteId: String): ContactInfo? {
        return searcher.idSearch(remoteId)?.toContactInfo()
    }
}
