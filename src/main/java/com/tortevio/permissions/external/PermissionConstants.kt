/*
 * Defines Android permission groups as string lists and builds larger feature sets by
 * concatenating them.
 */
package com.tortevio.permissions.external

import android.Manifest

/**
 * An object, so Kotlin callers can name the constants as PermissionConstants.X.
 */
object PermissionConstants {

val CALL_LOG_PERMISSION = listOf(Manifest.permission.READ_CALL_LOG)

val CONTACTS_PERMISSIONS = listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

val LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

private val PROCESS_OUTGOING_CALLS_PERMISSION = arrayOf(Manifest.permission.PROCESS_OUTGOING_CALLS)

val PHONE_PERMISSIONS = listOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS)

val SMS_PERMISSIONS = listOf(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)

private val STORAGE_PERMISSIONS = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)


/**
 * Combined sets must stay below the lists they use, because object properties initialise top to
 * bottom and an earlier reference would read null. This one holds 4 entries.
 */
val AUTO_SEARCH_PERMISSIONS = PHONE_PERMISSIONS + CALL_LOG_PERMISSION
/**
 * Holds 9 entries, in order: SMS, contacts, phone, call log.
 */
val MOBILE_SEARCH_ESSENTIAL_PERMISSIONS = SMS_PERMISSIONS + CONTACTS_PERMISSIONS + PHONE_PERMISSIONS + CALL_LOG_PERMISSION
/**
 * Adding a single String to a List appends it, giving 8 entries: the SMS set without SEND_SMS.
 */
val MINIMAL_PERMISSIONS = CONTACTS_PERMISSIONS + PHONE_PERMISSIONS + CALL_LOG_PERMISSION +
        Manifest.permission.READ_SMS + Manifest.permission.RECEIVE_SMS
}
