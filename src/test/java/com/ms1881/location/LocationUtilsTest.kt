package com.ms1881.location

import android.location.Location
import com.ms1881.location.location.distanceInMetersTo
import com.ms1881.location.location.formatDistance
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import com.ms1881.AppRule

@RunWith(RobolectricTestRunner::class)
class LocationUtilsTest {
    @get:Rule
    val appRule = AppRule()


    private fun at(lat: Double, lon: Double) = Location("gps").apply { latitude = lat; longitude = lon }

    @Test
    fun distanceToAnEntryIsWholeMetersAndShownRounded() {
        val here = at(59.9139, 10.7522)
        // 0.001 degree of latitude is about 111 m
        assertEquals(111, here.distanceInMetersTo(59.9149, 10.7522))
        assertEquals("100 m", formatDistance(here.distanceInMetersTo(59.9149, 10.7522)))
        assertEquals("3 km", formatDistance(here.distanceInMetersTo(59.9409, 10.7522)))
    }

    @Test
    fun noFixGivesNoDistance() {
        val noFix = at(-1.0, -1.0)
        assertEquals(-1, noFix.distanceInMetersTo(59.9139, 10.7522))
        assertEquals("-", formatDistance(noFix.distanceInMetersTo(59.9139, 10.7522)))
    }
}
