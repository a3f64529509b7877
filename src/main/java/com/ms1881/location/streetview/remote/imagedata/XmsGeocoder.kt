package com.ms1881.location.streetview.remote.imagedata

import com.ms1881.location.streetview.Coordinates

/**
 * Geocoder resolving a place name to coordinates.
 */
interface XmsGeocoder {
    /**
     * Null means no location was resolved; callers turn it into an empty string or null.
     */
    suspend fun getCoordinatesFromName(query: String): Coordinates?
}
