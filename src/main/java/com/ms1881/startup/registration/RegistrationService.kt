/*
 * Retrofit endpoints for the three registration calls, each posting a request object as the body
 * and returning the parsed response.
 */
package com.ms1881.startup.registration

import com.ms1881.core.auth.entities.TCredentialsRegistrationRequest
import com.ms1881.core.auth.entities.TPreregRequest
import com.ms1881.core.auth.entities.TPreregResponse
import com.ms1881.core.auth.entities.TRegistrationRequest
import com.ms1881.core.auth.entities.TRegistrationResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Registration needs no MS-Token, so these paths are outside /authorized-rest.
 */
interface RegistrationService {

    /**
     * Because it is suspend with a plain response type, the call throws HttpException on a non-2xx
     * reply and IOException when the network fails, instead of returning.
     */
    @POST("/rest/registration/prereg")
    suspend fun preRegister(
        @Body
        request: TPreregRequest
    ): TPreregResponse

    @POST("/rest/registration/register")
    suspend fun register(
        @Body
        request: TRegistrationRequest
    ): TRegistrationResponse

    /**
     * Answers with the same response type as register.
     */
    @POST("/rest/registration/credentials")
    suspend fun registerWithCredentials(
        @Body
        request: TCredentialsRegistrationRequest
    ): TRegistrationResponse
}
