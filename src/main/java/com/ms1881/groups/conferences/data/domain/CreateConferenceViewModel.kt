/*
 * Holds the start and end date-time a user picks for a new phone conference and turns them, with
 * subject, description and participants, into an invitation for the conference repository. Each
 * date-time lives in its own LiveData, and each setter replaces one half (date or time) while
 * keeping the other, so the UI can set them in any order. The two lookup methods read an existing
 * conference as a template and load group members, so a form can be filled in before
 * createConference is called.
 */
package com.ms1881.groups.conferences.data.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.conferences.data.PhoneConferenceRepository
import com.ms1881.groups.conferences.data.domain.entities.ConferenceInvitation
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.utils.date.asISO8601String

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class CreateConferenceViewModel(
    private val conferenceRepo: PhoneConferenceRepository,
    private val groupRepository: SmsGroupRepository,
): ViewModel() {

    /**
     * These defaults are computed once, when the view model is built: at 14:10 the start becomes
     * 15:30 and the end 16:00, both on today's date.
     */
    private val defaultDate = LocalDate.now()
    private val defaultStartTime = LocalTime.now().plusHours(1).withMinute(30)
    private val defaultEndTime = LocalTime.now().plusHours(2).withMinute(0)

    private val _currentStartDateTime = MutableLiveData(LocalDateTime.of(defaultDate, defaultStartTime))
    val currentStartDateTime: LiveData<LocalDateTime> = _currentStartDateTime

    private val _currentEndDateTime = MutableLiveData(LocalDateTime.of(defaultDate, defaultEndTime))
    val currentEndDateTime: LiveData<LocalDateTime> = _currentEndDateTime

    /**
     * Keeps the date already chosen and swaps only the time; the default date is used only if the
     * LiveData holds null.
     */
    fun setStartTime(newTime: LocalTime) {
        val currentDate = _currentStartDateTime.value?.toLocalDate() ?: defaultDate
        _currentStartDateTime.value = LocalDateTime.of(currentDate, newTime)
    }
    fun setStartDate(newDate: LocalDate) {
        val currentTime = _currentStartDateTime.value?.toLocalTime() ?: defaultStartTime
        _currentStartDateTime.value = LocalDateTime.of(newDate, currentTime)
    }

    fun setEndTime(newTime: LocalTime) {
        val currentDate = _currentEndDateTime.value?.toLocalDate() ?: defaultDate
        _currentEndDateTime.value = LocalDateTime.of(currentDate, newTime)
    }
    fun setEndDate(newDate: LocalDate) {
        val currentTime = _currentEndDateTime.value?.toLocalTime() ?: defaultEndTime
        _currentEndDateTime.value = LocalDateTime.of(newDate, currentTime)
    }


    /**
     * The times are formatted from the current LiveData values with asISO8601String, and a null
     * value becomes an empty string rather than failing.
     */
    suspend fun createConference(uuid: String, subject: String, description: String, participants: List<GroupMemberContact>): ConferenceWithParticipants? {
        val startISTime = currentStartDateTime.value?.asISO8601String() ?: ""
        val endISTime = currentEndDateTime.value?.asISO8601String() ?: ""


        val invitation = ConferenceInvitation(
            subject = subject,
            description = description,
            start = startISTime,
            end = endISTime,
            participants = participants
        )

        return conferenceRepo.createConference(uuid, invitation)
    }

    suspend fun getConferenceTemplate(uuid: String): ConferenceWithParticipants {
        return conferenceRepo.getConference(uuid)
    }

    suspend fun getGroupMembers(uuid: List<String>): List<GroupMemberContact> = groupRepository.getGroupMembers(uuid)

}
