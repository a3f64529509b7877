package com.ms1881.core.auth.entities

/**
 * Completes a registration with the security token from pre-registration.
 */
data class TRegistrationRequest(
    val token: String
)
