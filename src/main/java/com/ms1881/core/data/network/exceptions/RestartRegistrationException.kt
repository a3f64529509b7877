package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if the server asks the client to start the registration again
 */
class RestartRegistrationException(serverResponse: String?) : RequestExecutorException(serverResponse)
