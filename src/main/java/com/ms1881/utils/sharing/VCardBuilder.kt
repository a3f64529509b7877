/*
 * Maps a ContactInfo onto an ez-vcard VCard. The display name, the first address, every phone
 * number and email, and the organisation homepage each become vCard properties.
 */
package com.ms1881.utils.sharing

import com.ms1881.contacts.domain.entities.ContactInfo
import ezvcard.VCard
import ezvcard.property.Address
import ezvcard.property.FormattedName

class VCardBuilder {

    fun buildVCard(contact: ContactInfo): VCard {
        // Only the first address is read. With no addresses all three fields stay null, yet an
        // Address is still added.
        val address = Address().apply {
            streetAddress = contact.addresses.firstOrNull()?.address
            postalCode = contact.addresses.firstOrNull()?.postalCode
            locality = contact.addresses.firstOrNull()?.municipality
        }
        val vcard = VCard()
            .apply {
                addFormattedName(FormattedName(contact.msEntry.displayName))
                addAddress(address)
                contact.numbers.forEach { addTelephoneNumber(it.fullNumber) }
                contact.emails.forEach { addEmail(ezvcard.property.Email(it.emailString)) }
                addUrl(contact.orgInfo?.homepage)
            }
        return vcard
    }
}
