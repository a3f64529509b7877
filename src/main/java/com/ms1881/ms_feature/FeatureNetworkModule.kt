/*
 * Builds the feature API once, from the shared Retrofit instance picked by QUALIFIER_MS_RETROFIT.
 */
package com.ms1881.ms_feature

import com.ms1881.core.data.network.QUALIFIER_MS_RETROFIT
import com.ms1881.ms_feature.data.MSFeatureService
import org.koin.dsl.module
import retrofit2.Retrofit

val featureNetworkModule = module {
    single<MSFeatureService> { get<Retrofit>(QUALIFIER_MS_RETROFIT).create(MSFeatureService::class.java) }
}
