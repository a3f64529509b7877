/*
 * Read-only extension properties that reach through ConferenceWithParticipants to its stored
 * conference, so callers write c.name instead of c.conference.name; each read goes back to
 * conference and none keeps a copy. Java callers reach them as static methods of
 * ConferenceWithParticipantsKt.
 */
@file:JvmName("ConferenceWithParticipantsKt")

package com.ms1881.groups.conferences.data.domain.entities

/*
 * Shortcuts to the stored conference's fields.
 */

val ConferenceWithParticipants.name: String
    get() = conference.name

val ConferenceWithParticipants.agenda: String
    get() = conference.agenda

val ConferenceWithParticipants.number: String
    get() = conference.conferenceNumber

val ConferenceWithParticipants.pin: String
    get() = conference.pinCode

val ConferenceWithParticipants.url: String
    get() = conference.url

val ConferenceWithParticipants.startTime: Long
    get() = conference.startTime

val ConferenceWithParticipants.endTime: Long
    get() = conference.endTime

val ConferenceWithParticipants.isCancelled: Boolean
    get() = conference.isCancelled
