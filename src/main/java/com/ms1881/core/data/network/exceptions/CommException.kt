package com.ms1881.core.data.network.exceptions

/**
 * Superclass of all communication errors where client failed to reach server
 */
abstract class CommException protected constructor() : RequestExecutorException(null)
