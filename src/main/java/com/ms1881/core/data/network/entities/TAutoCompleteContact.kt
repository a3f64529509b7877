/*
 * Autocomplete hit as parsed from JSON; every field may be absent.
 */
package com.ms1881.core.data.network.entities

data class TAutoCompleteContact(
    val id: String?,
    val name: String?,
    val category: String?,
    val lat: Double?,
    val lon: Double?
)
