/*
 * A renamed constant makes rows stored under the old name read back as UNKNOWN.
 */
package com.ms1881.contacts.domain.entities

/**
 * Where a contact comes from. Stored and queried by name.
 */
enum class MSEntryType {
    LOCAL,
    REMOTE,
    UNKNOWN,
    CACHE,
}
