package com.ms1881.core.data.network.exceptions

import java.io.IOException

/**
 * Superclass of all errors raised while executing a request; the server response (if any) becomes
 * the message. An IOException, so OkHttp reports it as a failed call when thrown from an
 * interceptor.
 */
open class RequestExecutorException(serverResponse: String?) : IOException(serverResponse)
