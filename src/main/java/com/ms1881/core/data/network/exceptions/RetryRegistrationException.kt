package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if the server asks the client to retry the registration
 */
class RetryRegistrationException(serverResponse: String?) : RequestExecutorException(serverResponse)
