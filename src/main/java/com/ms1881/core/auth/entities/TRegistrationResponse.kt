package com.ms1881.core.auth.entities

import com.ms1881.core.data.network.entities.TStatusResponse
import com.ms1881.ms_feature.data.domain.TMetaData

/**
 * On status OK, securityToken is the session token (sent as MS-Token) and metadata the feature set.
 */
data class TRegistrationResponse(
    val securityToken: String?,
    val metadata: TMetaData?
) : TStatusResponse()
