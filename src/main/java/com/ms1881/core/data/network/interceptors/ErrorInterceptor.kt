package com.ms1881.core.data.network.interceptors

import com.ms1881.core.data.network.exceptions.InvalidResponseException
import com.ms1881.core.data.network.exceptions.NotModifiedException
import com.ms1881.core.data.network.exceptions.OutdatedProtocolVersionException
import com.ms1881.core.data.network.exceptions.RequestExecutorException
import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Handles errors from server
 */
class ErrorInterceptor (
        private val isDebugMode: Boolean
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val originalRequest = chain.request()
            val response = chain.proceed(originalRequest)
            checkForHttpError(response)
            return response
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Checks if http response contains an error, and throw with corresponding exceptions
     *
     */
    @Throws(RequestExecutorException::class)
    private fun checkForHttpError(response: Response) {
        // Only non-2xx codes are checked, so a 2xx response carrying the upgrade header passes
        // through.
        if (response.isSuccessful) {
            return
        }

        // Runs before status mapping, so a forced upgrade wins over any error code, including 401
        // and 500; the URL may be null.
        if (isForcedUpdate(response)) {
            response.close()
            throw OutdatedProtocolVersionException(extractUpgradeURL(response))
        }

        // Error text is built only for failed responses that are not forced updates.
        val bodyResponse = getBodyFromErrorResponse(response)
        response.close()

        when (response.code) {
            // OkHttp counts only 2xx as successful, so a 304 reaches this mapping and becomes an
            // exception.
            304 -> throw NotModifiedException(bodyResponse)
            401, 403 -> throw UnauthorizedException(bodyResponse)
            500 -> throw ServerErrorException(bodyResponse)
            else -> throw InvalidResponseException(bodyResponse)
        }
    }

    private fun getBodyFromErrorResponse(response: Response): String =
            if (response.body != null)
                /**
                 * Outside debug mode, callers get a fixed message carrying only the status code.
                 */
                if (isDebugMode) {
                    response.body.toString()
                } else {
                    "Oi! Noe gikk galt. Kode: ${response.code}"
                }
            else
                "Missing body: Code: ${response.code}"

    /**
     * Checks if server enforces app to upgrade

     * @param response Server response
     * *
     * @return true if upgrade is enforced, otherwise false
     */
    private fun isForcedUpdate(response: Response): Boolean =
            response
                .header("X-Client-Upgrade")
                ?.equals("force", ignoreCase = true)
                ?: false

    /**
     * Extract upgrade URL from response headers

     * @param response Server response
     * *
     * @return Upgrade URL is present in response, otherwise null
     */
    private fun extractUpgradeURL(response: Response?): String? =
            response?.header("X-Upgrade-URL")
}
