/*
 * Turns the integer type codes of Android's call log and SMS provider into a closed set of
 * singleton objects. Each sealed branch has its own fromInt over the platform constants, with its
 * own Unknown as fallback, so a when over Call or Sms can be exhaustive without an else.
 */
package com.ms1881.calllog.data.entities

import android.provider.CallLog
import android.provider.Telephony

/**
 * Type of a call or SMS log row. fromInt always returns the same singletons, so types compare with ==.
 */
sealed class LogType {

    sealed class Call : LogType() {
        object Incoming : Call()
        object Outgoing : Call()
        object Missed : Call()
        object VoiceCall : Call()
        object Rejected : Call()
        object Blocked : Call()
        object Unknown : Call()

        companion object {
            /**
             * Maps a CallLog.Calls.TYPE value; any other value is Unknown.
             */
            fun fromInt(type: Int): Call = when (type) {
                CallLog.Calls.INCOMING_TYPE -> Incoming
                CallLog.Calls.OUTGOING_TYPE -> Outgoing
                CallLog.Calls.MISSED_TYPE -> Missed
                // VOICEMAIL_TYPE is read as VoiceCall; there is no separate voicemail object.
                CallLog.Calls.VOICEMAIL_TYPE -> VoiceCall
                CallLog.Calls.REJECTED_TYPE -> Rejected
                CallLog.Calls.BLOCKED_TYPE -> Blocked
                else -> Unknown
            }
        }
    }

    /**
     * Call.Unknown and Sms.Unknown are different objects, so an unknown call never equals an
     * unknown SMS.
     */
    sealed class Sms : LogType() {
        object Inbox : Sms()
        object Sent : Sms()
        object Draft : Sms()
        object Outbox : Sms()
        object Failed : Sms()
        object Queued : Sms()
        object Unknown : Sms()

        companion object {
            /**
             * Maps a Telephony.Sms MESSAGE_TYPE value; any other value is Unknown.
             */
            fun fromInt(type: Int): Sms = when (type) {
                Telephony.Sms.MESSAGE_TYPE_INBOX -> Inbox
                Telephony.Sms.MESSAGE_TYPE_SENT -> Sent
                Telephony.Sms.MESSAGE_TYPE_DRAFT -> Draft
                Telephony.Sms.MESSAGE_TYPE_OUTBOX -> Outbox
                Telephony.Sms.MESSAGE_TYPE_FAILED -> Failed
                Telephony.Sms.MESSAGE_TYPE_QUEUED -> Queued
                else -> Unknown
            }
        }
    }
}
