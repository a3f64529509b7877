/*
 * Accumulates the data rows of one device contact as they are read, then turns them into a LOCAL
 * ContactInfo in one build call. Name and org fields keep the last value set, numbers and e-mails
 * collect every value, and the address is built up field by field.
 */
package com.ms1881.contacts.data.device

import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.Email
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.domain.entities.OrgInfo
import com.ms1881.core.entities.PhoneNumber

/**
 * Collects the data rows of one device contact. localId is the device contact id, rawId the raw
 * contact id of the rows.
 */
class ContactBuilder {
    /**
     * Readable so GetAllDeviceContacts can tell when the next contact starts; set only through
     * id().
     */
    var contactId: Long? = null
        private set
    private var rawId: Long? = null
    private var firstName = ""
    private var middleName = ""
    private var lastName = ""
    private var organizationName = ""
    private var department = ""
    private var jobDescription = ""
    private var note = ""
    private var website = ""
    private var address: AddressInfo? = null
    private val numbers = ArrayList<String>()
    private val emails = ArrayList<String>()

    fun id(id: Long) {
        contactId = id
    }

    /**
     * Overwritten by every row, so the built entry carries the raw id of the last row read.
     */
    fun rawId(id: Long?) {
        rawId = id
    }

    fun isValid(): Boolean = contactId != null

    fun firstName(name: String) {
        firstName = name
    }

    fun middleName(name: String) {
        middleName = name
    }

    fun lastName(name: String) {
        lastName = name
    }

    fun addEmail(email: String) {
        emails.add(email)
    }

    fun addNumber(number: String) {
        numbers.add(number)
    }

    /**
     * Replaces any address gathered so far, while city, postalCode and district patch one field,
     * starting from an empty AddressInfo. A contact keeps at most one address.
     */
    fun address(street: String, zip: String, city: String) {
        address = AddressInfo(address = street, postalCode = zip, city = city)
    }

    fun hasAddress(): Boolean = address != null

    fun city(city: String) {
        address = (address ?: AddressInfo()).copy(city = city)
    }

    fun postalCode(postalCode: String) {
        address = (address ?: AddressInfo()).copy(postalCode = postalCode)
    }

    fun district(district: String) {
        address = (address ?: AddressInfo()).copy(county = district)
    }

    fun organizationName(name: String) {
        organizationName = name
    }

    fun department(department: String) {
        this.department = department
    }

    fun jobDescription(description: String) {
        jobDescription = description
    }

    fun note(note: String) {
        this.note = note
    }

    fun website(website: String) {
        this.website = website
    }

    fun build(): ContactInfo {
        // Blank parts are dropped before joining: first "A", middle blank, last "C" gives "A C".
        val first = listOf(firstName, middleName).filter { it.isNotBlank() }.joinToString(" ")
        // A contact with no name shows its organisation.
        val displayName = listOf(first, lastName).filter { it.isNotBlank() }.joinToString(" ")
            .ifBlank { organizationName }
        // A missing contact id or raw id is stored as -1.
        val entry = MSEntry(
            rawId = rawId ?: -1,
            localId = contactId ?: -1,
            firstName = first,
            lastName = lastName,
            note = note,
            displayName = displayName,
            jobDescription = jobDescription,
            department = department,
            msEntryType = MSEntryType.LOCAL,
        )
        // Numbers are deduplicated by their parsed fullNumber, e-mails by equal values. Org info
        // carries only the homepage and exists only when a website was set.
        return ContactInfo(
            msEntry = entry,
            orgInfo = if (website.isNotBlank()) OrgInfo(homepage = website) else null,
            addresses = listOfNotNull(address),
            numbers = numbers.map { PhoneNumber.from(it, -1) }.distinctBy { it.fullNumber },
            emails = emails.map { Email(-1, it) }.distinct(),
            actions = emptyList(),
        )
    }
}
