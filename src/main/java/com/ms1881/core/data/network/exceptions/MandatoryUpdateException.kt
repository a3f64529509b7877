package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if client needs to upgrade client app before proceeding
 */
abstract class MandatoryUpdateException protected constructor() : RequestExecutorException(null)
