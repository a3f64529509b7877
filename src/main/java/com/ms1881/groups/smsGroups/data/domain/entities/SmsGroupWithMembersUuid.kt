@file:JvmName("SmsGroupWithMembersUuidKt")

package com.ms1881.groups.smsGroups.data.domain.entities

/**
 * Function form of [uuid]; a separate file, since on the JVM it has the property getter's signature.
 */
fun SmsGroupWithMembers.getUuid(): String = smsGroup.smsGroupUUID
