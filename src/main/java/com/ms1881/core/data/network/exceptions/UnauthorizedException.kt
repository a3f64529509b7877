package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if you try to perform an action you don't have access too
 */
class UnauthorizedException
/**
 * Create a new UnauthorizedException object

 * @param serverResponse Raw server response from request
 */
(serverResponse: String) : RequestExecutorException(serverResponse) {

    // Empty companion lets extension members be declared on UnauthorizedException.
    companion object
}
