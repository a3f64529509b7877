/*
 * Maps transport actions to MSAction, turning a null url, imageUrl or label into an empty string.
 * A null list becomes an empty list.
 */
@file:JvmName("TActionKt")

package com.ms1881.core.search.entities.transport

import com.ms1881.contacts.domain.entities.MSAction

fun TAction?.toDomain(): MSAction? {
    if (this == null) return null
    return MSAction(
        url = this.url ?: "",
        imageUrl = this.imageUrl ?: "",
        label = this.label ?: "",
    )
}

fun List<TAction>?.toDomain(): List<MSAction> {
    return this?.mapNotNull { it.toDomain() } ?: emptyList()
}
