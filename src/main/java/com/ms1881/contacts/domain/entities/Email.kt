/*
 * Email value whose equality and hash use only the address string, so copies with different
 * contact ids compare equal.
 */
package com.ms1881.contacts.domain.entities

import java.io.Serializable

data class Email(
    val contId: Long,
    val emailString: String,
) : Serializable {
    fun copyWithId(id: Long) = copy(contId = id)

    override fun equals(other: Any?): Boolean {
        return other is Email &&
            emailString == other.emailString
    }

    override fun hashCode(): Int {
        return emailString.hashCode()
    }
}

/**
 * Rebinds every email to newId.
 */
fun List<Email>.syncId(newId: Long): List<Email> {
    return this.map { email -> email.copy(contId = newId) }
}
