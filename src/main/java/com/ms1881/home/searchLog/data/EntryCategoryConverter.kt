/*
 * Example: a stored label equal to Persons' label gives Persons back, an unknown label x gives
 * Unknown(x), and a null label that matches no category gives Unknown("none").
 */
package com.ms1881.home.searchLog.data

import com.ms1881.search.search.domain.EntryCategory

/**
 * Stores an EntryCategory by its label. Every known label reads back as its object, any other
 * label as Unknown with that label.
 */
class EntryCategoryConverter {
    fun fromCategory(category: EntryCategory?): String? = category?.label

    fun toCategory(label: String?): EntryCategory =
        listOf(EntryCategory.Persons, EntryCategory.Companies, EntryCategory.Locations, EntryCategory.Proximity)
            .firstOrNull { it.label == label } ?: EntryCategory.Unknown(label ?: "none")
}
