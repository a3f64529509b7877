/*
 * Transport form of one result group; every field is nullable, including nextPage and
 * numberOfHits.
 */
package com.ms1881.core.search.entities.transport

data class TEntryGroup(
    val id: String?,
    val name: String?,
    val nextPage: String?,
    val numberOfHits: Int?,
    val numberEntry: List<TNumberEntry>?,
    val location: List<TNumberEntry>?,
)
