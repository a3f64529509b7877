package com.ms1881.ms_feature.data

import com.ms1881.core.data.network.entities.TStatusResponse
import com.ms1881.ms_feature.data.domain.TMetaData

/**
 * Feature metadata answer; metadata is null when the server sends none.
 */
data class TMetaDataResponse(
    val metadata: TMetaData?
) : TStatusResponse()
