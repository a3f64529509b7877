@file:JvmName("MSEntryKt")

package com.ms1881.contacts.domain.entities

/**
 * The entry's own about text is its note.
 */
val MSEntry.hasAboutInfo: Boolean
    get() = note.isNotEmpty()
