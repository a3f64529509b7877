/*
 * Two-way mapping between MSEntryType and its name; writing null gives null, while reading never
 * returns null.
 */
package com.ms1881.contacts.domain.entities

/**
 * Stores an MSEntryType by its name, so type queries can bind type.name.
 */
class MSEntryTypesConverter {
    fun fromEntryType(type: MSEntryType?): String? = type?.name

    fun fromInputType(type: MSEntryType?): String? = fromEntryType(type)

    /**
     * A null or unknown name reads back as UNKNOWN.
     */
    fun toEntryType(value: String?): MSEntryType =
        MSEntryType.values().firstOrNull { it.name == value } ?: MSEntryType.UNKNOWN
}
