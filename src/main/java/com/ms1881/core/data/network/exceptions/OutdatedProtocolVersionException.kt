package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if the server enforces an upgrade of the client app
 *
 * @param upgradeUrl Where the new version can be fetched, when the server gives one
 */
class OutdatedProtocolVersionException(upgradeUrl: String?) : RequestExecutorException(upgradeUrl)
