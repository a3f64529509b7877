/*
 * Defines the fixed result categories, each with a display label and a one-letter type code, and
 * maps loose category strings onto them.
 */
package com.ms1881.search.search.domain

sealed class EntryCategory(
    val label: String,
    val shortHandType: String,
) {
    object Persons : EntryCategory(label = "Personer", shortHandType = "p")
    object Companies : EntryCategory(label = "Bedrifter", shortHandType = "c")
    object Locations : EntryCategory(label = "Lokasjoner", shortHandType = "a")
    object Proximity : EntryCategory(label = "Proximity", shortHandType = "n")

    /**
     * Keeps the raw label with an empty type code; as a plain class, two instances with the same
     * label are not equal.
     */
    class Unknown(label: String) : EntryCategory(label = label, shortHandType = "")

    companion object {
        /**
         * Matching is exact, so "PERSONS" or "locations" yields Unknown, and null becomes
         * Unknown("none").
         */
        fun fromString(s: String?) = when (s) {
            "persons", "Persons",
            "person", "Person",
            "personer", "Personer",
            -> Persons
            "companies", "Companies",
            "bedrift", "Bedrift",
            "bedrifter", "Bedrifter",
            "company", "Company",
            -> Companies
            "proximity", "Proximity",
            -> Proximity
            else ->  Unknown(s ?: "none")
        }
    }
}
