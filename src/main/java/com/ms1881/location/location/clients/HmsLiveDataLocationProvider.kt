/*
 * Turns fused location updates from Huawei Mobile Services into a LiveData stream of Location
 * values. Updates start when the LiveData becomes active and stop when it becomes inactive, both
 * through the one shared callback. Unlike the Google variant, this one posts null when location
 * becomes unavailable, so observers must accept a null Location.
 */
package com.ms1881.location.location.clients

import android.location.Location
import android.os.Looper

import androidx.lifecycle.LiveData

import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult

internal class HmsLiveDataLocationProvider(private val locationClient: FusedLocationProviderClient) : LiveData<Location>() {

    private val request = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setSmallestDisplacement(100f)
        .setInterval(5000)
        .setFastestInterval(2500)

    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            val location = locationResult?.lastLocation
            "onLocationResult -> $location"
            if (location !== null) {
                postValue(location)
            } else {
                // Results without a last location are passed to the base callback instead of being
                // posted.
                super.onLocationResult(locationResult)
            }
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
            if (locationAvailability !== null && !locationAvailability.isLocationAvailable) {
                // Null clears the current value, so observers stop showing a stale position.
                postValue(null)
            } else {
                super.onLocationAvailability(locationAvailability)
            }
        }
    }

    override fun onActive() {
        super.onActive()

        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    override fun onInactive() {
        super.onInactive()

        locationClient.removeLocationUpdates(locationCallback)
    }

    companion object
}
