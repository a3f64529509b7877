/*
 * Resolves contacts stored on the device into ContactInfo objects by querying the ContactsContract
 * data table with selections built from raw ids, contact ids, lookup keys, names or partial
 * numbers. Two query paths share the cursor handling: performIdQuery returns light DeviceIdMap
 * rows (ids, lookup key, update time) used for matching, and performContactQuery assembles full
 * contacts row by row through a ContactBuilder and the LocalContactUtils extractors. Name or
 * number lookups first collect id maps, pick one lookup key, then resolve that key to a contact id
 * and finally to a full contact. Only contacts with at least one phone number are ever returned.
 */
package com.ms1881.contacts.data.device

import android.content.ContentResolver
import android.database.DatabaseUtils
import android.net.Uri
import android.provider.ContactsContract
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.utils.date.toLocalDateTime

class GetDeviceContact(
    private val contentResolver: ContentResolver,
) {

    /**
     * Translates raw contact IDs to full contact details.
     */
    fun getContactWithRawId(rawId: Long): ContactInfo? {
        // Returns the first contact assembled from this raw contact's data rows, or null when
        // there are no rows or none of the assembled contacts has a phone number.
        return performContactQuery("raw_contact_id LIKE '$rawId'").firstOrNull()
    }

    /**
     * Translates a lookup key to full contact details.
     */
    fun getContactWithLookupKey(lookupKey: String): ContactInfo? {
        val contactUri = ContactsContract.Contacts.CONTENT_LOOKUP_URI.let { baseUri ->
            Uri.withAppendedPath(baseUri, lookupKey)
        }
        // lookupContact returns null when the contact no longer exists
        val uri = ContactsContract.Contacts.lookupContact(contentResolver, contactUri) ?: return null
        // Resolves the possibly stale lookup URI to the current contact id.
        val cursor = contentResolver.query(uri, arrayOf(ContactsContract.Contacts._ID), null, null, null)
        // -1 marks "no id found"; the loop keeps the last non-null id if the cursor returns
        // several rows.
        var id = -1L
        cursor?.use { c ->
            while (c.moveToNext()) {
                val value: Long? = if (c.isNull(0)) null else c.getLong(0)
                if (value != null) {
                    id = value
                }
            }
        }

        return if (id != -1L) {
            getContactWithId(id)
        } else {
            null
        }
    }

    /**
     * Get all the contact ids that match the given name or numbers.
     */
    fun getContactIdForNameOrNumber(
        displayName: String,
        numbers: List<String>,
    ): List<Long> {
        // One contact usually owns several matching data rows, so the same contact id repeats;
        // rows without a contact id are dropped before deduplication.
        return getIdsForNameOrNumbers(displayName, numbers)
            .mapNotNull(DeviceIdMap::contactId)
            .distinct()
    }

    /**
     * Get a detailed contact info whose name or numbers match the given name or numbers.
     */
    fun getMostRecentContactWithNameOrNumber(
        displayName: String,
        numbers: List<String>,
        lastUpdatedTimestamp: Long?,
    ): ContactInfo? {
        // Null when nothing matches, when no match was updated after lastUpdatedTimestamp, or when
        // the match has no lookup key.
        val lookupKey = getMostRecentLookupKeyForNameOrNumber(displayName, numbers, lastUpdatedTimestamp)

        return lookupKey?.let(::getContactWithLookupKey)
    }

    fun getLookupKeyFromRawId(rawId: Long): List<String> {
        // Lookup keys of every data row belonging to the raw contact, with nulls dropped and
        // duplicates removed.
        return getIdsForRawId(rawId).mapNotNull(DeviceIdMap::lookupKey).distinct()
    }

    /**
     * Internal function to get a detailed contact for a given contact id.
     */
    private fun getContactWithId(contactId: Long): ContactInfo? {
        return performContactQuery("contact_id LIKE '$contactId'").firstOrNull()
    }

    /**
     * Internal function to get id map details for a given raw id.
     */
    private fun getIdsForRawId(
        rawId: Long,
    ) = performIdQuery("raw_contact_id LIKE '$rawId'")

    /**
     * Internal function to get id map details for the given name or numbers.
     */
    private fun getIdsForNameOrNumbers(
        name: String,
        numbers: List<String>,
    ) = createNameOrNumberSelection(name, numbers).let { selection ->
        if (selection.isEmpty()) emptyList<DeviceIdMap>() else performIdQuery(selection)
    }

    /**
     * Queries the id map details of all data rows matching the given selection.
     */
    private fun performIdQuery(
        selection: String,
    ): List<DeviceIdMap> {
        val items = ArrayList<DeviceIdMap>()
        val projection = arrayOf(
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP,
        )

        contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val rawId = if (cursor.isNull(0)) null else cursor.getLong(0)
                val contactId = if (cursor.isNull(1)) null else cursor.getLong(1)
                val lookupKey = if (cursor.isNull(2)) null else cursor.getString(2)
                val timestamp = if (cursor.isNull(3)) null else cursor.getLong(3)
                // Rows without a raw contact id are skipped; the other three fields may stay null.
                rawId?.let { rId ->
                    items.add(DeviceIdMap(contactId, rId, lookupKey, timestamp))
                }
            }
        }
        return items
    }

    private fun performContactQuery(selectionCondition: String): List<ContactInfo> {
        val contacts = ArrayList<ContactInfo>()
        var contBuilder = ContactBuilder()
        val projection = LocalContactConstants.CONTACT_DATA_PROJECTION

        contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selectionCondition, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val rawId = if (cursor.isNull(1)) null else cursor.getLong(1)
                val contactId = if (cursor.isNull(2)) null else cursor.getLong(2)
                val mimeType = if (cursor.isNull(5)) null else cursor.getString(5)
                // Rows are grouped by contact id in cursor order: a builder is finished and a new
                // one started whenever the contact id changes, so a contact's rows merge only
                // while they arrive next to each other. Rows with a null contact id are ignored.
                contactId?.let { cId ->
                    if (contBuilder.contactId == null) {
                        contBuilder.id(cId)
                    } else if (contBuilder.contactId != cId) {
                        if (contBuilder.isValid()) {
                            contacts.add(contBuilder.build())
                        }
                        contBuilder = ContactBuilder()
                        contBuilder.id(cId)
                    }

                    // Called for every row, so the builder receives each raw id of the contact in
                    // turn.
                    contBuilder.rawId(rawId)

                    // now get the data
                    mimeType?.let {
                        when (mimeType) {
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                                LocalContactUtils.extractEmail(cursor, contBuilder)
                            }

                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                                LocalContactUtils.extractPhoneNumber(cursor, contBuilder)
                            }

                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> {
                                LocalContactUtils.extractAddress(cursor, contBuilder)
                            }

                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                                LocalContactUtils.extractName(cursor, contBuilder)
                            }

                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> {
                                LocalContactUtils.extractOrganisation(cursor, contBuilder)
                            }

                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE -> {
                                LocalContactUtils.extractNote(cursor, contBuilder)
                            }

                            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> {
                                LocalContactUtils.extractWebsite(cursor, contBuilder)
                            }
                        }
                    }
                }
            }

            // The loop only flushes a builder when the next contact starts, so the last contact is
            // flushed here.
            if (contBuilder.isValid()) {
                contacts.add(contBuilder.build())
            }
        }

        // Contacts without any phone number are dropped, which is why the public lookups can
        // return null even when rows matched.
        return contacts.filter { it.numbers.isNotEmpty() }
    }

    /**
     * Internal function to get the most recent lookup key from the given name or numbers.
     */
    private fun getMostRecentLookupKeyForNameOrNumber(
        name: String,
        numbers: List<String>,
        lastUpdatedTimestamp: Long?,
    ): String? {
        val idMaps = getIdsForNameOrNumbers(name, numbers)
            .filter { it.lookupKey != null }

        // The local map extension pipes the nullable newest entry into its lookup key, giving null
        // when no entry qualifies.
        return getNewestEntryAfterTimestamp(idMaps, lastUpdatedTimestamp)
            .map { it?.lookupKey }
    }

    /**
     * Creates a single selection clause where the name is matched as a substring of the display
     * name, partial numbers are matched as endings of phone numbers.
     */
    private fun createNameOrNumberSelection(
        name: String,
        numbers: List<String>,
    ): String {
        var nameSelection = ""
        if (name.isNotBlank()) {
            // The name is escaped and wrapped in wildcards, so it matches anywhere in the display
            // name. For name "Ann" and numbers ["123"] the result is DISPLAY_NAME LIKE '%Ann%' OR
            // DATA1 LIKE '%123' OR DATA4 LIKE '%123'.
            nameSelection = "${ContactsContract.Data.DISPLAY_NAME} LIKE " +
                "${DatabaseUtils.sqlEscapeString("%$name%")}"
        }

        numbers.forEach { number ->
            if (number.isNotBlank()) {
                // The first non-empty clause gets no leading OR, whether it comes from the name or
                // from the first number.
                val delimiter = if (nameSelection.isNotBlank()) " OR " else ""
                // A leading wildcard only, so a partial number matches the end of a stored value
                // in either data column.
                nameSelection += "$delimiter${ContactsContract.Data.DATA1} LIKE " +
                    "${DatabaseUtils.sqlEscapeString("%$number")} OR " +
                    "${ContactsContract.Data.DATA4} LIKE " +
                    DatabaseUtils.sqlEscapeString("%$number")
            }
        }

        return nameSelection
    }

    /**
     * Get one single id map with the latest update timestamp that's after the [lastUpdatedTimestamp].
     */
    private fun getNewestEntryAfterTimestamp(
        items: List<DeviceIdMap>,
        lastUpdatedTimestamp: Long?,
    ): DeviceIdMap? {
        return items
            .filter { idMap ->
                val updatedAt = idMap.timestamp ?: -1L
                // A null or -1 threshold disables the filter. With threshold 100 and entries
                // updated at 90, 150 and null, only 150 passes, because a missing timestamp counts
                // as -1.
                lastUpdatedTimestamp == null ||
                    lastUpdatedTimestamp == -1L ||
                    updatedAt > lastUpdatedTimestamp
            }
            .maxByOrNull { idMap ->
                idMap.timestamp ?: -1L
            }
    }

    /**
     * Applies [function] to the receiver.
     */
    private fun <T, R> T.map(function: (T) -> R): R = function(this)

    /**
     * One data row's identifiers. rawId is read only by equals and hashCode.
     */
    private class DeviceIdMap(
        val contactId: Long?,
        private val rawId: Long?,
        val lookupKey: String?,
        val timestamp: Long?,

    ) {
        override fun toString(): String {
            val updated = timestamp?.toLocalDateTime()

            return "[id:$contactId, lKey:$lookupKey, updated:$updated]"
        }

        // Equality and hash cover all four fields, so two maps are equal only when ids, key and
        // timestamp all match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceIdMap) return false

            if (contactId != other.contactId) return false
            if (rawId != other.rawId) return false
            if (lookupKey != other.lookupKey) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contactId?.hashCode() ?: 0
            result = 31 * result + (rawId?.hashCode() ?: 0)
            result = 31 * result + (lookupKey?.hashCode() ?: 0)
            result = 31 * result + (timestamp?.hashCode() ?: 0)
            return result
        }
    }
}
