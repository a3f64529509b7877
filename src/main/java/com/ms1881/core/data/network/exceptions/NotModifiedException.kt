package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if the server answers 304 Not Modified
 */
class NotModifiedException(serverResponse: String?) : RequestExecutorException(serverResponse)
