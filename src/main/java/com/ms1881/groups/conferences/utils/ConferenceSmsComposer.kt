package com.ms1881.groups.conferences.utils

import android.content.Context
import com.ms1881.R
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.domain.entities.name
import com.ms1881.groups.conferences.data.domain.entities.number
import com.ms1881.groups.conferences.data.domain.entities.pin
import com.ms1881.groups.conferences.data.domain.entities.startTime
import com.ms1881.groups.conferences.data.domain.entities.url
import com.ms1881.utils.communication.NumberUtils
import com.ms1881.utils.communication.PhoneUtils
import com.ms1881.utils.date.asFormattedString
import java.util.Locale

/**
 * Holds only companion functions, so callers use ConferenceSmsComposer.sendInvitation(...)
 * directly.
 */
abstract class ConferenceSmsComposer {
    companion object {
        fun sendInvitation(context: Context, conference: ConferenceWithParticipants) {
            PhoneUtils.composeSmsToGroup(context, conference.getNumbers(), conference.buildInvitationMsg(context))
        }

        fun sendCancellation(context: Context, conference: ConferenceWithParticipants) {
            // Uses the same recipients as the invitation, so the organizer also receives the
            // cancellation.
            PhoneUtils.composeSmsToGroup(context, conference.getNumbers(), conference.buildCancellationMsg())
        }

        private fun ConferenceWithParticipants.buildInvitationMsg(context: Context): String {
            val formattedDate = startTime.asFormattedString()

            // trimIndent strips the shared indentation but keeps the blank lines that separate the
            // blocks. The heading is uppercased with Locale.ROOT so the result does not depend on
            // the device locale.
            return """
                ${context.getString(R.string.conference_sms_meeting_invitation).uppercase(Locale.ROOT)}
                ${context.getString(R.string.common_subject)}: $name
                ${context.getString(R.string.common_start)}: $formattedDate
                
                ${context.getString(R.string.conference_sms_participate_by_calling)} $number
                ${context.getString(R.string.common_pin_code)}: $pin
                
                ${context.getString(R.string.conference_sms_see_invitation)}:
                $url
            """.trimIndent()
        }

        private fun ConferenceWithParticipants.buildCancellationMsg(): String {
            val formattedDate = startTime.asFormattedString()
            // Unlike the invitation, this text is fixed Norwegian rather than read from string
            // resources.
            return """
                Telefonmøtet "$name" den $formattedDate er avlyst.
            """.trimIndent()
        }

        // Valid participant numbers plus the organizer's number
        private fun ConferenceWithParticipants.getNumbers() = participants
            .map { it.memberContact.number }
            .filter { NumberUtils.isValidNumber(it) }
            .plus(conference.createdBy)
    }
}
