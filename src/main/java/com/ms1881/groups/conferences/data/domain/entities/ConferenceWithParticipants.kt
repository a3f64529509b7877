/*
 * Room result type that loads one phone conference row together with its participant contacts,
 * linked many-to-many through a participant junction table.
 */
package com.ms1881.groups.conferences.data.domain.entities

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.conferences.data.local.entities.PhoneConference
import com.ms1881.groups.conferences.data.local.entities.PhoneConferenceParticipant

data class ConferenceWithParticipants(
    // Phone conference details table row
    @Embedded
    val conference: PhoneConference,

    // All details of participants
    @Relation(
        entityColumn = "contact_uuid",
        parentColumn = "conferenceUUID",
        associateBy = Junction(
            value = PhoneConferenceParticipant::class,
            parentColumn = "conference_uuid",
            entityColumn = "contact_uuid"
        )
    )
    val participants: List<GroupMemberContact>
)
