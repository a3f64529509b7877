package com.ms1881.core.search.entities.transport

/**
 * Nulls are kept here and replaced only during mapping. Missing coordinates become -1.0, other
 * missing values become empty strings, and blank phone numbers are dropped.
 */
data class TNumberEntry(
    val id: String?,
    val source: String?,
    val number: TNumber?,
    val mobileNumber: TNumber?,
    val lastName: String?,
    val firstName: String?,
    val email: String?,
    val streetAddress: String?,
    val postalCode: String?,
    val city: String?,
    val municipal: String?,
    val county: String?,
    val mapNorthing: Double?,
    val mapEasting: Double?,
    val mapLatitude: Double?,
    val mapLongitude: Double?,
    val orgNo: String?,
    val industry: String?,
    val info: String?,
    val logoUrl: String?,
    val openingHours: String?,
    val homepage: String?,
    val action: List<TAction>?
)
