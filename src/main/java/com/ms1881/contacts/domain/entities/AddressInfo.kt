package com.ms1881.contacts.domain.entities

import com.ms1881.location.streetview.Coordinates
import java.io.Serializable

data class AddressInfo(
    val contactId: Long = -1,
    val lat: Double = -1.0,
    val lon: Double = -1.0,
    val address: String = "",
    val postalCode: String = "",
    val city: String = "",
    val municipality: String = "",
    val county: String = "",
    val mapUrl: String = "",
) : Serializable {
    fun isValid(): Boolean = !this.fullAddress.isBlank() || hasCoordinates

    fun copyWithId(id: Long): AddressInfo = copy(contactId = id)
}

/**
 * -1.0 is the unset default, so a real coordinate of exactly -1.0 counts as missing.
 */
val AddressInfo.hasCoordinates: Boolean
    get() = lat != -1.0 && lon != -1.0

val AddressInfo.coordinates: Coordinates
    get() = Coordinates(lat, lon)

val AddressInfo?.fullAddress: String
    get() {
        if (this == null) return ""

        // Trimming drops leftover separators, e.g. empty address and postal code with city "Oslo"
        // gives "Oslo", not ", Oslo".
        return "$address, $postalCode $city".trim(' ', ',')
    }

val AddressInfo?.toDisplayFormat: String
    get() {
        if (this == null) return ""

        val builder: StringBuilder = StringBuilder()

        if (address.isNotBlank()) builder.append(address)
        // If the address already holds the postal code, postal code and city are not repeated. A
        // blank postal code is not looked up in the address, so city is still shown.
        if (postalCode.isBlank() || !address.contains(postalCode)) {
            if (address.isNotBlank() && city.isNotBlank()) {
                builder.append(System.lineSeparator())
            }
            if (postalCode.isNotBlank()) builder.append("$postalCode ")
            builder.append(city)
        }

        return builder.toString()
    }
