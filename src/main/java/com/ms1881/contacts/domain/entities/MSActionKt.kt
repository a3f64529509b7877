/*
 * Extensions that attach actions to a contact and rewrite their URLs to https.
 */
@file:JvmName("MSActionKt")

package com.ms1881.contacts.domain.entities

fun List<MSAction>.syncId(contactId: Long): List<MSAction> = this.map { it.copy(contactId = contactId) }

inline val MSAction.plainUrl: String
    get() = if (url.isEmpty()) "" else "https" + url.substring(url.indexOf(':'))
