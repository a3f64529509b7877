/*
 * Looks up a place name on the IO dispatcher through the search service and turns the first
 * matching site's location into Coordinates, giving null when no site matches.
 */
package com.ms1881.location.streetview.remote.imagedata.huawei

import com.huawei.hms.site.api.SearchService
import com.huawei.hms.site.api.model.Site
import com.ms1881.location.streetview.Coordinates
import com.ms1881.location.streetview.remote.imagedata.XmsGeocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class HmsGeocoder(
    private val searchService: SearchService
) : XmsGeocoder {

    override suspend fun getCoordinatesFromName(textQuery: String) =
        withContext(Dispatchers.IO) {
            if (textQuery == null) return@withContext null

            val sites = searchService.getLocationFromName(textQuery)

            // Throws CancellationException if the coroutine was cancelled during the lookup, so no
            // result is built afterwards.
            ensureActive()

            // Only the first site counts; an empty list falls through to the null below.
            sites
                .firstOrNull()
                ?.let { address ->
                    return@withContext Coordinates(
                        lat = address.location.lat,
                        lon = address.location.lng
                    )
                }

            return@withContext null
        }

    // Place lookup is not wired up; it always yields no results.
    private suspend fun SearchService.getLocationFromName(textQuery: String): List<Site> =
        emptyList()
}
