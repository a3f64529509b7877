/*
 * Checks that ErrorInterceptor turns error statuses into typed exceptions. The client runs
 * ErrorInterceptor ahead of a lambda interceptor that builds a response with the requested code.
 * The exception raised as that response passes back out through ErrorInterceptor escapes from
 * execute().
 */
package com.ms1881.core.data.network.interceptors

import com.ms1881.core.data.network.exceptions.ServerErrorException
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ErrorInterceptorTest {

    /** The answer comes from an interceptor after ErrorInterceptor, so nothing leaves the machine. */
    private fun callAnswering(code: Int) {
        // OkHttp runs application interceptors in the order they are added, so ErrorInterceptor
        // wraps the lambda below it and sees the response the lambda builds.
        val client = OkHttpClient.Builder()
            .addInterceptor(ErrorInterceptor(false))
            .addInterceptor { chain ->
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(code)
                    .message("status $code")
                    .body("{}".toResponseBody())
                    .build()
            }
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1/authorized-rest/search").build()).execute()
    }

    @Test
    fun unauthorizedAndServerErrorMapToTheirExceptions() {
        // A 401 maps to UnauthorizedException, and its message carries the status code.
        val unauthorized = assertThrows(UnauthorizedException::class.java) { callAnswering(401) }
        assertEquals("Oi! Noe gikk galt. Kode: 401", unauthorized.message)
        // A 500 maps to ServerErrorException; only the exception type is checked.
        assertThrows(ServerErrorException::class.java) { callAnswering(500) }
    }
}
