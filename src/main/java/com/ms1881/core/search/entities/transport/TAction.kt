package com.ms1881.core.search.entities.transport

/**
 * Every field is nullable; toDomain substitutes empty strings.
 */
data class TAction(
    val url: String?,
    val imageUrl: String?,
    val label: String?,
)
