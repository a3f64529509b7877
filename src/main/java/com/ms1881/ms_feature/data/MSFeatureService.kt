/*
 * The Retrofit API for the feature metadata call, sent as a POST.
 */
package com.ms1881.ms_feature.data

import retrofit2.http.POST

interface MSFeatureService {

    @POST("/authorized-rest/metadata")
    suspend fun getMetaData(): TMetaDataResponse
}
