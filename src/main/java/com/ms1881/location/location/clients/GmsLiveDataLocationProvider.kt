/*
 * Turns fused location updates from Google Play services into a LiveData stream of Location
 * values. Updates are requested when the LiveData gains its first active observer and removed when
 * it loses its last. Both calls use the same callback object, so that object must stay a single
 * instance. Callbacks arrive on the main looper, and results without a last location are dropped.
 */
package com.ms1881.location.location.clients

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper

import androidx.lifecycle.LiveData

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

@SuppressLint("MissingPermission")
internal class GmsLiveDataLocationProvider(private val locationClient: FusedLocationProviderClient) : LiveData<Location>() {

    /**
     * High accuracy fixes are requested every 5 s, never faster than every 2.5 s. A fix is only
     * delivered after the device has moved at least 100 m.
     */
    private val request = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setSmallestDisplacement(100f)
        .setInterval(5000)
        .setFastestInterval(2500)

    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val location = locationResult?.lastLocation
            "onLocationResult -> $location"
            if (location !== null) {
                postValue(location)
            }
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // When location is reported unavailable, nothing is posted and observers keep their
            // last value. In every other case the event goes to the base callback.
            if (!(locationAvailability !== null && !locationAvailability.isLocationAvailable)) {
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
