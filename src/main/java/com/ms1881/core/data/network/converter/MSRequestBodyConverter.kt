package com.ms1881.core.data.network.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

/**
 * Serializes request objects to a JSON body
 *
 * @param adapter [JsonAdapter] used to write the object
 */
class MSRequestBodyConverter<T>(private val adapter: JsonAdapter<T>) :
    Converter<T, RequestBody> {

    /**
     * The object is written fully into an in-memory buffer first, so the body has a known length
     * and is sent as UTF-8 JSON.
     */
    override fun convert(value: T): RequestBody =
        Buffer().also {
            adapter.toJson(JsonWriter.of(it), value)
        }.readByteString().toRequestBody(MEDIA_TYPE)

    companion object {

        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }

}
