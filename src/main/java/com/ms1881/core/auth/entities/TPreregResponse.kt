package com.ms1881.core.auth.entities

import com.ms1881.core.data.network.entities.TStatusResponse

/**
 * The security token to send by SMS and then back in TRegistrationRequest.
 */
data class TPreregResponse(
    val securityToken: String
) : TStatusResponse()
