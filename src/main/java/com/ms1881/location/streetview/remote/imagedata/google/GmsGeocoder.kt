/*
 * Resolves a place name to coordinates with the platform Geocoder, running the blocking lookup on
 * the IO dispatcher and logging an analytics event for every call. The first address found is
 * returned. No match, or a thrown exception, gives null, and exceptions are sent to the remote
 * logger.
 */
package com.ms1881.location.streetview.remote.imagedata.google

import android.location.Geocoder
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.location.streetview.Coordinates
import com.ms1881.location.streetview.remote.imagedata.XmsGeocoder
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

private const val TAG = "GmsGeocoder"

class GmsGeocoder(private val geocoder: Geocoder) : XmsGeocoder {
    override suspend fun getCoordinatesFromName(query: String): Coordinates? =
        withContext(Dispatchers.IO) {
            val message = "getCoordinatesFromName($query)"
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_GMS_COORDINATE_LOOKUP)

            val coordinates = try {
                // Asks for at most one address; this call blocks, hence the IO context.
                val addresses = geocoder.getFromLocationName(
                    query,
                    1,
                )
                ensureActive()
                // Returns from withContext directly, so coordinates is only assigned by the catch
                // branches.
                return@withContext if (addresses.isNullOrEmpty()) {
                    null
                } else {
                    Coordinates(addresses.first().latitude, addresses.first().longitude)
                }
            } catch (e: IOException) {
                val notes = e.message.toString()
                RemoteReporter1881.Logger.e(TAG, notes, e)
                null
            } catch (e: Exception) {
                val notes = e.message.toString()
                RemoteReporter1881.Logger.e(TAG, notes, e)
                null
            }

            coordinates
        }


}
