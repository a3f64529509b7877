/*
 * Groups the fetched services, the default service and a version.
 */
package com.ms1881.ms_feature.data.domain

class TMetaData(
    val service: List<TFeature>,

    val defaultService: TFeature,

    val version: Long = 0L,
)
