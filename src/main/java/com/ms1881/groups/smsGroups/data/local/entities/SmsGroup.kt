/*
 * Serializable SMS group record with an optional numeric id, a fresh random UUID by default, and
 * an editable name.
 */
package com.ms1881.groups.smsGroups.data.local.entities

import java.io.Serializable
import java.util.UUID

data class SmsGroup(
    val smsGroupId: Long? = null,

    val smsGroupUUID: String = UUID.randomUUID().toString(),

    var name: String = ""
) : Serializable
