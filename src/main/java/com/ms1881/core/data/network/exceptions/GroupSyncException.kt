package com.ms1881.core.data.network.exceptions

/**
 * Exception threw if the server does not know the contact group
 */
class GroupSyncException(serverResponse: String?) : RequestExecutorException(serverResponse)
