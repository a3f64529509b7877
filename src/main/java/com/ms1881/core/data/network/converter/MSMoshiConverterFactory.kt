/*
 * Plugs two body converters into Retrofit, both backed by a Moshi adapter looked up by type alone.
 * The annotations are not consulted.
 */
package com.ms1881.core.data.network.converter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter factory that writes request bodies with [MSRequestBodyConverter] and reads responses
 * with [MSResponseBodyConverter]. The transport classes are plain Kotlin classes, so the Kotlin
 * adapter factory is added to the given Moshi.
 *
 * @param moshi [Moshi] the adapters come from
 */
class MSMoshiConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = MSResponseBodyConverter(moshi.adapter<Any>(type))

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = MSRequestBodyConverter(moshi.adapter<Any>(type))

    companion object {

        // The private constructor makes this the only way in, so the Kotlin factory is always
        // present. It sits after the factories the given Moshi already has, and that Moshi is left
        // unchanged.
        fun create(moshi: Moshi): MSMoshiConverterFactory =
            MSMoshiConverterFactory(moshi.newBuilder().add(KotlinJsonAdapterFactory()).build())
    }
}
