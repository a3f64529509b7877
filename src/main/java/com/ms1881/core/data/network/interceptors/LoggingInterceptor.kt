/*
 * Shortens overlong OkHttp log messages by keeping a leading prefix and appending a notice that
 * part of the response is not displayed.
 */
package com.ms1881.core.data.network.interceptors

import okhttp3.logging.HttpLoggingInterceptor

/**
 * HTTP logger that shortens messages longer than maxLength.
 */
class LoggingInterceptor(
        private val tag: String = "MS-Http",
        private val maxLength: Int = 2500
) : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        if (message.length > maxLength) {
            // With the default maxLength of 2500, the first 2499 characters are kept before the
            // notice.
            val displayMessage = message.substring(0, maxLength - 1) +
                                 "... \n Some of this response is not displayed due to length"
        }
    }
}
