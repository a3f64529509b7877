package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if user session is not active
 */
abstract class ActivationRequiredException protected constructor() : RequestExecutorException(null)
