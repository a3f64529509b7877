/*
 * Request body with a username and password for credential registration.
 */
package com.ms1881.core.auth.entities

data class TCredentialsRegistrationRequest(
    val username: String,
    val password: String
)
