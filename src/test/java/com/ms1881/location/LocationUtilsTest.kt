/*
 * Checks the location helpers: the whole-meter distance from a Location to a coordinate pair and
 * its display text. It also checks that the location client and the geocoder obtained from Koin
 * pass on what Robolectric's LocationManager and the ShadowNameGeocoder stub supply.
 */
package com.ms1881.location

import com.ms1881.AppRule
import org.junit.Rule
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import com.ms1881.location.location.clients.XmsLocationClient
import com.ms1881.location.streetview.Coordinates
import com.ms1881.location.streetview.remote.imagedata.XmsGeocoder
import kotlinx.coroutines.runBlocking
import java.util.Locale
import com.ms1881.location.location.distanceInMetersTo
import com.ms1881.location.location.formatDistance
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.device.ShadowNameGeocoder

@RunWith(RobolectricTestRunner::class)
class LocationUtilsTest {

    @get:Rule
    val appRule = AppRule()

    /**
     * Builds a fix with only latitude and longitude set; "gps" is just the provider label.
     */
    private fun at(lat: Double, lon: Double) = Location("gps").apply { latitude = lat; longitude = lon }

    @Test
    fun distanceToAnEntryIsWholeMetersAndShownRounded() {
        val here = at(59.9139, 10.7522)
        // 0.001 degree of latitude is about 111 m
        assertEquals(111, here.distanceInMetersTo(59.9149, 10.7522))
        // 111 m is shown as "100 m". The 0.0235 degree step of latitude, about 0.0235 × 111 km ≈
        // 2.61 km, is shown as "2.6 km".
        assertEquals("100 m", formatDistance(here.distanceInMetersTo(59.9149, 10.7522)))
        assertEquals("2.6 km", formatDistance(here.distanceInMetersTo(59.9374, 10.7522)))
    }

    @Test
    fun noFixGivesNoDistance() {
        // (-1, -1) stands for no fix: the distance is -1 and the text is "-".
        val noFix = at(-1.0, -1.0)
        assertEquals(-1, noFix.distanceInMetersTo(59.9139, 10.7522))
        assertEquals("-", formatDistance(noFix.distanceInMetersTo(59.9139, 10.7522)))
    }

    @Test
    fun appLocationClientDeliversTheDeviceLocation() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val received = mutableListOf<Location>()
        // observeForever needs no lifecycle owner, so it keeps receiving for the whole test.
        getKoin().get<XmsLocationClient>().observeLocationChanges().observeForever { received += it }

        // The simulated fix is delivered through the main looper, which has to be idled before
        // received is read.
        shadowOf(manager).simulateLocation(at(59.9139, 10.7522).apply { provider = LocationManager.GPS_PROVIDER })
        ShadowLooper.idleMainLooper()

        assertEquals(59.9139, received.last().latitude, 1e-6)
        assertEquals(111, received.last().distanceInMetersTo(59.9149, 10.7522))
    }

    @Test
    fun appGeocoderTurnsAnAddressIntoCoordinates() {
        // Registers one address with the stub geocoder; a name that matches no registered address
        // gives null coordinates.
        ShadowNameGeocoder.add(Address(Locale.ROOT).apply {
            setAddressLine(0, "Storgata 1"); postalCode = "0155"; locality = "Oslo"
            latitude = 59.9127; longitude = 10.7461
        })
        val geocoder = getKoin().get<XmsGeocoder>()

        assertEquals(Coordinates(59.9127, 10.7461), runBlocking { geocoder.getCoordinatesFromName("Storgata 1, 0155 Oslo") })
        assertEquals(null, runBlocking { geocoder.getCoordinatesFromName("Storgata 1, 5003 Bergen") })
    }
}
