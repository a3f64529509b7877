/*
 * Runs remote lookups through SearchService on the IO dispatcher: autocomplete suggestions, paged
 * text and positioned searches, lookup by remote id, and automatic number lookups for incoming and
 * outbound calls. Each entry point builds a TSearchRequest and maps the response to domain
 * objects. Every entry point except autocomplete takes its endpoint URL from a feature read from
 * MSFeatureSetLocalSource. The text and positioned searches share one private helper that passes
 * selected network and server failures to the caller but turns any other exception into an empty
 * SearchResult.
 */
package com.ms1881.core.search

import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.data.network.SearchService
import com.ms1881.core.data.network.entities.toSearchSuggestion
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.core.search.entities.RemoteEntry
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.core.search.entities.transport.TSearchRequest
import com.ms1881.core.search.entities.transport.toDomain
import com.ms1881.mainmenu.fragments.preferences.developer.DevPreferenceLocalSource
import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource
import com.ms1881.search.search.domain.SearchResult
import com.ms1881.search.search.domain.toDomainSearchResult

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MSSearcher(
    private val msFeatureSetLocalSource: MSFeatureSetLocalSource,
    private val service: SearchService,
    private val devPreferenceLocalSource: DevPreferenceLocalSource

) {

    companion object {}

    /**
     * Sends size = 3 and no feature URL, so unlike the other lookups this one works whether or not
     * any feature is stored.
     */
    suspend fun autoCompleteSuggestions(query: String?, lat: Double?, lon: Double?): List<SearchSuggestion> = withContext(Dispatchers.IO) {
        val rs = service.autoComplete(
            TSearchRequest(
                query = query,
                lat = lat,
                lon = lon,
                size = 3
            )
        )

        rs.results.toSearchSuggestion()
    }

    suspend fun positionedSearch(
        query: String?,
        page: Int,
        pageSize: Int,
        lat: Double?,
        lon: Double?
    ): SearchResult = withContext(Dispatchers.IO) {

        // With no positioned-search feature stored, an empty SearchResult comes back and the
        // service is never called.
        val feature = msFeatureSetLocalSource.getPositionedSearchFeature() ?: return@withContext SearchResult()

        search(url = feature.url, query = query, page = page, pageSize = pageSize, lat = lat, lon = lon)
    }

    suspend fun textSearch(
        query: String?,
        page: Int,
        pageSize: Int,
        lat: Double? = null,
        lon: Double? = null,
        type:String? = null
    ): SearchResult = withContext(Dispatchers.IO) {
        // Same short-circuit as the positioned search, but the optional type is forwarded as
        // androidResultType.
        val feature = msFeatureSetLocalSource.getTextSearchFeature() ?: return@withContext SearchResult()
        search(url = feature.url, query = query, page = page, pageSize = pageSize, lat = lat, lon = lon, type = type)
    }

    /**
     * Returns null both when the id-search feature is missing and when the response maps to no
     * entries; otherwise only the first entry is kept.
     */
    suspend fun idSearch(remoteId: String?): RemoteEntry? = withContext(Dispatchers.IO) {
        val feature = msFeatureSetLocalSource.getIdSearchFeature() ?: return@withContext null

        val result = service.search(
            TSearchRequest(
                url = feature.url,
                query = remoteId
            )
        )

        result.toDomain().firstOrNull()
    }

    /**
     * Incoming and outbound lookups differ only in the entry type the result is mapped as: CACHE
     * here, REMOTE for outbound.
     */
    suspend fun autoSearchIncoming(number: String?): RemoteEntry? {
        return autoSearch(number, MSEntryType.CACHE)
    }

    suspend fun autoSearchOutbound(number: String?): RemoteEntry? {
        return autoSearch(number, MSEntryType.REMOTE)
    }

    private suspend fun autoSearch(number: String?, treatAsType: MSEntryType): RemoteEntry? = withContext(Dispatchers.IO) {

        // A missing default feature does not stop the lookup; the request is still sent with a
        // null url.
        val feature = msFeatureSetLocalSource.getDefaultFeature()
        val result = service.search(
            TSearchRequest(
                url = feature?.url,
                query = number,
                searchType = "auto"
            )
        )

        result.toDomain(treatAsType).firstOrNull()
    }

    private suspend fun search(url: String?, query: String?, page: Int, pageSize: Int, lat: Double? = null, lon: Double? = null, type: String? = null): SearchResult = withContext(Dispatchers.IO) {
        try {
            val result = service.search(
                TSearchRequest(
                    url = url,
                    query = query,
                    lat = lat,
                    lon = lon,
                    pageIndex = page,
                    pageSize = pageSize,
                    androidResultType = type
                )
            )

            result.toDomainSearchResult()
        } catch (e: UnauthorizedException) {
            throw e
        } catch (e: ServerErrorException) {
            throw e
        } catch (e: CommException) {
            throw e
        } catch (e: UnknownHostException) {
            throw e
        } catch (e: InvalidResponseException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, for example one raised while mapping the response, yields an
            // empty result instead of propagating.
            SearchResult()
        }
    }
}
