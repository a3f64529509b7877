package com.ms1881.startup.credentials

/**
 * A username and password as typed on the login screen, sent as they are.
 */
data class Credentials(
    val username: String,
    val password: String
)

/**
 * Enables the login button: both fields must hold something other than blanks.
 */
fun isValidCredentials(username: String, password: String): Boolean =
    username.isNotBlank() && password.isNotBlank()
