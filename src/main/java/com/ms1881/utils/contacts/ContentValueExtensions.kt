/*
 * Turns contact-domain objects into ContentValues rows for ContactsContract.Data. Each row is
 * tagged with its MIMETYPE so the provider knows what kind of row it is. Phones are always stored
 * as mobile, addresses and emails as home, and the homepage as a homepage website. addIfNotNull
 * lets callers append optional rows, such as the homepage, without null checks.
 */
package com.ms1881.utils.contacts

import android.content.ContentValues
import android.provider.ContactsContract

import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.Email
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.OrgInfo
import com.ms1881.contacts.domain.entities.getFullAddress
import com.ms1881.core.entities.PhoneNumber

fun OrgInfo?.homePageAsContentValue(): ContentValues? {
    // Returns null when the receiver is null or its homepage is null, empty or whitespace only, so
    // no empty website row is made.
    if (this?.homepage.isNullOrBlank()) return null

    return ContentValues().apply {
        put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
        put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE)
        put(ContactsContract.CommonDataKinds.Website.URL, this@homePageAsContentValue?.homepage)
    }
}

fun MSEntry.nameAsContentValue(): ContentValues {
    return ContentValues().apply {
        put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        // Full name style column of a structured name row
        put(ContactsContract.Data.DATA10, ContactsContract.FullNameStyle.WESTERN)
        // Marks the display name as coming from the structured name parts.
        put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME_SOURCE, ContactsContract.DisplayNameSources.STRUCTURED_NAME)
        put(
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            this@nameAsContentValue.firstName
        )
        // The middle name is always written as an empty string, not left absent.
        put(
            ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
            ""
        )
        put(
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            this@nameAsContentValue.lastName
        )
        put(
            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
            this@nameAsContentValue.displayName
        )
        // The phonetic name column gets the same displayName value as the display name column.
        put(
            ContactsContract.CommonDataKinds.StructuredName.PHONETIC_NAME,
            this@nameAsContentValue.displayName
        )
    }
}

fun PhoneNumber.asContentValue(): ContentValues {
    return ContentValues().apply {
        put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        put(ContactsContract.CommonDataKinds.Phone.NUMBER, this@asContentValue.number)
    }
}

fun AddressInfo.asContentValue(): ContentValues {
    return ContentValues().apply {
        put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
        put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
        // Writes both the combined address from getFullAddress and the separate street, postcode,
        // city and region columns; county fills the region column.
        put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, this@asContentValue.getFullAddress())

        put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, this@asContentValue.address)
        put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, this@asContentValue.postalCode)
        put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, this@asContentValue.city)
        put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, this@asContentValue.county)
    }
}

fun Email.asContentValue(): ContentValues {
    return ContentValues().apply {
        put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
        put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
        put(ContactsContract.CommonDataKinds.Email.DATA, this@asContentValue.emailString)
    }
}

fun ArrayList<ContentValues>.addIfNotNull(value: ContentValues?) {
    // The elvis return exits before add when value is null, so the list never gains a null entry.
    add(value ?: return)
}
