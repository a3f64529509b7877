package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if the response could not be read or had an unexpected status code
 */
class InvalidResponseException(serverResponse: String?) : RequestExecutorException(serverResponse)
