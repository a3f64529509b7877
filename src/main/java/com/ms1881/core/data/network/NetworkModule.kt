/*
 * Koin module that builds the app's HTTP stack: a header interceptor, logging, a Chuck inspector,
 * Moshi, one shared OkHttpClient, and a qualified Retrofit from which SearchService is created.
 * Each request passes through the interceptors in the order they are added, so headers are set
 * before error handling, logging and Chuck see it. The token and feature version are looked up
 * from Koin while each request is built.
 */
package com.ms1881.core.data.network

import android.os.Build
import com.ms1881.core.data.network.converter.MSMoshiConverterFactory
import com.ms1881.core.data.network.interceptors.ErrorInterceptor
import com.ms1881.core.data.network.interceptors.LoggingInterceptor
import com.ms1881.mainmenu.fragments.preferences.developer.DevPreferenceLocalSource
import com.ms1881.ms_feature.QUALIFIER_MS_FEATURE_VERSION
import com.ms1881.startup.registration.QUALIFIER_TOKEN
import com.readystatesoftware.chuck.ChuckInterceptor
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Built once when the file loads; spaces in the model become underscores, so a model "Pixel 7" on
 * release "14" gives "ms1881/8.0.7 Pixel_7/14".
 */
val userAgent: String = "ms1881/8.0.7 ${Build.MODEL.replace(" ", "_")}/${Build.VERSION.RELEASE}"

val QUALIFIER_HEADER = StringQualifier("Header")
val QUALIFIER_LOGGER = StringQualifier("Logger")

val QUALIFIER_MS_RETROFIT = StringQualifier("Retrofit_ms")

val coreNetworkModule = module {
    // Adds the common request headers, plus token and feature version when they are set
    single<Interceptor>(QUALIFIER_HEADER) {
        Interceptor { chain ->
            val newRequest = chain.request().newBuilder().apply {
                addHeader("Accept", "application/json")
                addHeader("Content-Type", "application/json;charset=UTF-8")
                addHeader("Content-Language", "en-US")
                addHeader("User-Agent", userAgent)
                addHeader("MS-Client", "Android/8.0.7")
                // This lookup runs inside the interceptor lambda, so it happens per request; a
                // blank value leaves the header off.
                get<String>(QUALIFIER_TOKEN).let { token ->
                    if (token.isNotBlank()) {
                        addHeader("MS-Token", token)
                    }
                }
                get<String>(QUALIFIER_MS_FEATURE_VERSION).let { mVersion ->
                    if (mVersion.isNotBlank()) {
                        addHeader("META-Version", mVersion)
                    }
                }
            }.build()

            chain.proceed(newRequest)
        }
    }

    factory<HttpLoggingInterceptor>(QUALIFIER_LOGGER) {
        HttpLoggingInterceptor(LoggingInterceptor()).apply {
            // With level NONE this interceptor forwards requests without logging anything.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    single<ChuckInterceptor> { ChuckInterceptor(androidContext()) }

    single<Moshi> { Moshi.Builder().build() }

    single<OkHttpClient> {
        OkHttpClient.Builder().apply {
            connectTimeout(10L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
        }.apply {
            // Added first so the later interceptors handle the request with the common headers
            // already on it.
            addInterceptor(get<Interceptor>(QUALIFIER_HEADER))
            addInterceptor(ErrorInterceptor(false))
            addInterceptor(get<HttpLoggingInterceptor>(QUALIFIER_LOGGER))
            addInterceptor(get<ChuckInterceptor>())
        }.build()
    }

    single<Retrofit>(QUALIFIER_MS_RETROFIT) {
        Retrofit.Builder()
            .baseUrl(get<DevPreferenceLocalSource>().getBaseUrl())
            .client(get<OkHttpClient>())
            .addConverterFactory(MSMoshiConverterFactory.create(get<Moshi>()))
            .build()
    }

    // Bound to the qualified Retrofit, so the service shares its client and Moshi converter.
    single<SearchService> { get<Retrofit>(QUALIFIER_MS_RETROFIT).create(SearchService::class.java) }
}
