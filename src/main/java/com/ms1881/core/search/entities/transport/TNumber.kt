package com.ms1881.core.search.entities.transport

/**
 * A phone number as the server sends it; content is the number text.
 */
data class TNumber(
    val content: String?,
)
