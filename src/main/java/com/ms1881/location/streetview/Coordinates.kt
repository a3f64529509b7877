package com.ms1881.location.streetview

import java.io.Serializable

/**
 * A position in degrees, e.g. an address' stored coordinates or a geocoder's answer.
 */
data class Coordinates(val lat: Double, val lon: Double) : Serializable {
    /**
     * The Street View `location` parameter, "lat,lon".
     */
    fun urlFormatted(): String = "$lat,$lon"
}
