/*
 * Retrofit suspend calls that each post a TSearchRequest and return the parsed body. A failed HTTP
 * call or an unreadable body surfaces as an exception in the calling coroutine rather than as a
 * return value.
 */
package com.ms1881.core.data.network

import com.ms1881.core.data.network.entities.TAutoCompleteResponse
import com.ms1881.core.search.entities.transport.TSearchRequest
import com.ms1881.core.search.entities.transport.TSearchResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Search endpoints. Which search runs is given by the feature url inside the request body.
 */
interface SearchService {

    @POST("/authorized-rest/search/autocomplete")
    suspend fun autoComplete(
        @Body
        request: TSearchRequest
    ): TAutoCompleteResponse

    @POST("/authorized-rest/search")
    suspend fun search(
        @Body
        request: TSearchRequest
    ): TSearchResult
}
