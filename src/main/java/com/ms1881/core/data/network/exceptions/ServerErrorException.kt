package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if the server failed or is unavailable
 */
class ServerErrorException(serverResponse: String?) : RequestExecutorException(serverResponse)
