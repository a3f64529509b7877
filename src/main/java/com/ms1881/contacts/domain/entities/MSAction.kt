/*
 * Serializable action for a contact: link, image link and label.
 */
package com.ms1881.contacts.domain.entities

import java.io.Serializable

data class MSAction(
    val contactId: Long = -1,
    val url: String,
    val imageUrl: String,
    val label: String
) : Serializable
