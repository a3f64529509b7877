/*
 * Status strings from the server; MSResponseBodyConverter throws for any non-null status other
 * than OK.
 */
package com.ms1881.core.data.network.entities

object TStatus {

    const val OK = "OK"
    const val ERROR_RETRY_REGISTRATION = "ERROR_RETRY_REGISTRATION"
    const val ERROR_RESTART_REGISTRATION = "ERROR_RESTART_REGISTRATION"
    /**
     * The string value differs from the constant name.
     */
    const val ERROR_UNKNOWN_CONTACT_GROUP = "UNKNOWN_CONTACT_GROUP_ERROR"
    const val ERROR_ACTIVATION_REQUIRED = "ACTIVATION_REQUIRED"
    const val ERROR_SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE"
}
