/*
 * Builds Street View image and metadata request URLs and fetches the metadata as raw text. Each
 * URL carries a key read from a native library, which is loaded when the instance is created.
 * Address helpers resolve coordinates, either stored on the address or looked up through the
 * geocoder.
 */
package com.ms1881.location.streetview

import android.net.Uri

import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.location.streetview.remote.imagedata.XmsGeocoder

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.koin.java.KoinJavaComponent
import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.coordinates
import com.ms1881.contacts.domain.entities.fullAddress
import com.ms1881.contacts.domain.entities.hasCoordinates

class StreetViewUrlBuilder(val geocoder: XmsGeocoder) {

    /**
     * Resolved lazily through Koin on first use, which happens inside getMetaData.
     */
    private val okHttpClient: OkHttpClient by KoinJavaComponent.inject(OkHttpClient::class.java)

    /**
     * The library must be loaded before getStreetViewKey can be called. If it is missing,
     * System.loadLibrary throws UnsatisfiedLinkError and construction fails.
     */
    init {
        // The Street View API key is provided by the native library
        System.loadLibrary("APIKeys")

    }


    external fun getStreetViewKey(): String

    companion object {
        // The base of the Street View urls is a setting (system property), so runs can point it at a stand-in.
        private val StreetViewBase = System.getProperty("ms1881.streetview.url") ?: "https://maps.googleapis.com/maps/api/streetview"
        /**
         * The trailing "?" lets buildUpon append the query parameters straight after the base
         * path.
         */
        private val BaseUrl = "$StreetViewBase?"

    }
    suspend fun buildUrl(streetViewString: String, displayWidth: Int): URL {
        return withContext(Dispatchers.IO) {
            val key: String = getStreetViewKey()

            // A displayWidth of 640 gives size=640x640, a square image. The radius of 100 and the
            // OUTDOOR source narrow which panorama the location resolves to.
            val builtUri = Uri.parse(BaseUrl).buildUpon()
                .appendQueryParameter("size", "${displayWidth}x${displayWidth}")
                .appendQueryParameter("key", key)
                .appendQueryParameter("location", streetViewString)
                .appendQueryParameter("radius","100")
                .appendQueryParameter("source","OUTDOOR")
                .build()

            URL(builtUri.toString())
        }
    }

    internal suspend fun buildMetadataUrl(streetViewString: String): URL {
        return withContext(Dispatchers.IO) {
            val key: String = getStreetViewKey()

            // Built from StreetViewBase rather than BaseUrl to add the /metadata path. The
            // metadata request takes no size parameter.
            val builtUri = Uri.parse("$StreetViewBase/metadata?")
                .buildUpon()
                .appendQueryParameter("key", key)
                .appendQueryParameter("location", streetViewString)
                .appendQueryParameter("radius","100")
                .appendQueryParameter("source","OUTDOOR")
                .build()

            URL(builtUri.toString())
        }
    }
    /**
     * Returns the response body as text. It returns "" if building or executing the request throws
     * anything, and the text "null" if the body is null.
     */
    suspend fun getMetaData(streetViewString: String) = withContext(Dispatchers.IO) {
        var result = ""
        try {
            val request: Request = Request.Builder().url(buildMetadataUrl(streetViewString)).build()

            // use closes the response even when reading the body throws.
            okHttpClient.newCall(request).execute().use {
                result = it.body?.string().toString()


            }


        } catch (e: InvalidResponseException) {
            "Requestexception ${e.cause}, ${e.message}"
        } catch (e: Error) {
            "Request error ${e.cause}, ${e.message}"
        } catch (e: Exception) {
            "Request exception ${e.cause}, ${e.message}"
        }

        return@withContext result
    }



}

/**
 * Returns the url-formatted coordinates of the [AddressInfo], geocoding its full address
 * when it has no coordinates of its own, or an empty string if neither is possible.
 */
suspend fun AddressInfo.streetViewString(geocoder: XmsGeocoder): String {
    return if (this.hasCoordinates) this.coordinates.urlFormatted() else {
        // A blank address returns "" without querying the geocoder. The check uses address, but
        // the geocoder query uses fullAddress.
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
 * Uses the same lookup order as streetViewString, but returns the Coordinates themselves. It
 * returns null when the address is blank or the geocoder finds nothing.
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
