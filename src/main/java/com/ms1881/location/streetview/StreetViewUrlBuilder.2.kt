package com.ms1881.location.streetview

import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.coordinates
import com.ms1881.contacts.domain.entities.fullAddress
import com.ms1881.contacts.domain.entities.hasCoordinates
import com.ms1881.location.streetview.remote.imagedata.XmsGeocoder

/**
 * Returns the url-formatted coordinates of the [AddressInfo], geocoding its full address
 * when it has no coordinates of its own, or an empty string if neither is possible.
 */
suspend fun AddressInfo.streetViewString(geocoder: XmsGeocoder): String {
    // Stored coordinates win over the address, so the geocoder is only asked when the entry has
    // none.
    return if (this.hasCoordinates) this.coordinates.urlFormatted() else {
        // A blank street address skips the lookup and yields an empty string, the same as a lookup
        // that finds nothing.
        if (address.isBlank())
            ""
        else {
            val query = this.fullAddress
            val coordinates = geocoder.getCoordinatesFromName(query)
            coordinates?.urlFormatted() ?: ""
        }
    }
}

/**
 * Same resolution order as streetViewString, but yields raw Coordinates and null instead of an
 * empty string.
 */
suspend fun AddressInfo.locationCoordinates(geocoder: XmsGeocoder): Coordinates? {
    return if (this.hasCoordinates) this.coordinates else {
        if (address.isBlank())
            null
        else {
            val query = this.fullAddress
            geocoder.getCoordinatesFromName(query)
        }
    }
}
