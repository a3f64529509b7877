@file:JvmName("ConferenceWithParticipantsTextsKt")

package com.ms1881.groups.conferences.data.domain.entities

/**
 * Function form of [name]; a separate file, since on the JVM it has the property getter's signature.
 */
fun ConferenceWithParticipants.getName(): String = conference.name

/**
 * Function form of [agenda].
 */
fun ConferenceWithParticipants.getAgenda(): String = conference.agenda
