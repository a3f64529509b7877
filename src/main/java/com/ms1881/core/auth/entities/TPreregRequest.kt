package com.ms1881.core.auth.entities

/**
 * Starts a registration; source is the install source, which may be null.
 */
data class TPreregRequest(
    val source: String?
)
