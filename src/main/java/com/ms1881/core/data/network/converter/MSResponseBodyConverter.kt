package com.ms1881.core.data.network.converter

import com.ms1881.core.data.network.entities.TStatus
import com.ms1881.core.data.network.entities.TStatusResponse
import com.ms1881.core.data.network.exceptions.GroupSyncException
import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.core.data.network.exceptions.RestartRegistrationException
import com.ms1881.core.data.network.exceptions.RetryRegistrationException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import okhttp3.ResponseBody
import okio.ByteString.Companion.decodeHex
import retrofit2.Converter

/**
 * Parses a JSON response body and throws on an error status
 *
 * @param adapter [JsonAdapter] used to read the response
 */
class MSResponseBodyConverter<T>(private val adapter: JsonAdapter<T>) : Converter<ResponseBody, T> {

    /**
     * use closes the body on success and on failure, including when a status exception is thrown
     * below.
     */
    override fun convert(value: ResponseBody): T? =
        value.use {
            val source = it.source()
            // The three BOM bytes are dropped before parsing; rangeEquals only peeks, so a body
            // without a BOM is read from its first byte.
            if (source.rangeEquals(0, UTF8_BOM)) source.skip(UTF8_BOM.size.toLong()) // BOM may be here
            val reader = JsonReader.of(source)
            val result = adapter.fromJson(reader)
            // Trailing data after the first JSON value is an error, not silently ignored.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw JsonDataException("JSON document was not fully consumed.")
            }
            // Only status-bearing responses and a null result are checked; a null result always
            // ends in InvalidResponseException.
            if (result == null || result is TStatusResponse) {
                checkForExceptions(result as? TStatusResponse)
            }
            result
        }

    /**
     * Throws the exception matching a non-OK response status; a missing status is accepted
     *
     * @param response [TStatusResponse] parsed response
     */
    private fun checkForExceptions(response: TStatusResponse?) {
        response ?: throw InvalidResponseException("BaseResponse was null")

        if (response.status != TStatus.OK && response.status != null) {
            // Unlisted status values fall through to ServerErrorException, the same as
            // SERVICE_UNAVAILABLE.
            when (response.status) {
                TStatus.ERROR_SERVICE_UNAVAILABLE -> throw ServerErrorException(response.message)
                TStatus.ERROR_ACTIVATION_REQUIRED -> throw UnauthorizedException(response.message)
                TStatus.ERROR_RETRY_REGISTRATION -> throw RetryRegistrationException(response.message)
                TStatus.ERROR_RESTART_REGISTRATION -> throw RestartRegistrationException(response.message)
                TStatus.ERROR_UNKNOWN_CONTACT_GROUP -> throw GroupSyncException(response.message)
                else -> throw ServerErrorException(response.message)
            }
        }
    }

    companion object {

        /**
         * First 3 bytes of valid utf-8 document often are so-called Byte order mark,
         * aka UTF BOM
         */
        private val UTF8_BOM = "EFBBBF".decodeHex()
    }

}
