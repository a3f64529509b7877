/*
 * Extension helpers measure whole-meter distances between locations and turn them into display
 * text. A null location, or one whose latitude or longitude is -1.0, counts as invalid. The
 * distance functions return -1 for invalid input, and formatDistance shows any negative value as a
 * dash.
 */
package com.ms1881.location.location

import android.location.Location
import android.location.LocationManager

import kotlin.math.roundToInt

fun Location.distanceInMetersTo(latitude: Double, longitude: Double, altitude: Double = -1.0): Int {
    val destination = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude
        it.longitude = longitude
        // -1.0 means "no altitude given"
        if (altitude != -1.0) {
            it.altitude = altitude
        }
    }
    return distanceInMetersTo(destination)
}

fun Location.distanceInMetersTo(another: Location): Int {
    return if (isValid() && another.isValid()) {
        distanceTo(another).roundToInt()
    } else -1
}

fun Location?.isValid(): Boolean {
    return this !== null && latitude != -1.0 && longitude != -1.0
}

fun Location?.isInvalid(): Boolean {
    return !this.isValid()
}

/**
 * Short distances snap to tens or fifties of meters, and mid-range ones to tenths of a kilometer.
 * For example, 237 falls in 101..1000 and gives 50 * round(4.74) = "250 m", while 4321 gives "4.3
 * km".
 */
fun formatDistance(distance: Int): String = when (distance) {
    in Int.MIN_VALUE..-1 -> "-"
    in 0..0 -> "0 m"
    in 0..100 -> "${10 * Math.round(distance / 10.0)} m"
    in 101..1000 -> "${50 * Math.round(distance / 50.0)} m"
    in 1001..10000 -> "${round(distance / 1000.0, 1)} km"
    else -> "${Math.round((distance / 1000).toDouble())} km"
}

private fun round(value: Double, decimals: Int): Double {
    if (decimals < 0) {
        throw IllegalArgumentException("Cannot use negative number of decimals")
    }
    val pow = Math.pow(10.0, decimals.toDouble())
    return Math.round(value * pow) / pow
}
