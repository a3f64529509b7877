/*
 * Retrofit interface for creating a conference: the suspend call posts the request as the body and
 * returns the decoded response.
 */
package com.ms1881.groups.conferences.data.remote

import com.ms1881.groups.conferences.data.remote.entities.TConferenceRequest
import com.ms1881.groups.conferences.data.remote.entities.TConferenceResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface PhoneConferenceService {

    @POST("/authorized-rest/conferences/create")
    suspend fun createConference(
        @Body
        request: TConferenceRequest
    ): TConferenceResponse
}
