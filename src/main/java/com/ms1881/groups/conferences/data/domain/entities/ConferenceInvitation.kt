/*
 * Plain value the repository gets to create a conference, with start and end as preformatted
 * strings.
 */
package com.ms1881.groups.conferences.data.domain.entities

import com.ms1881.groups.common.data.entities.GroupMemberContact

data class ConferenceInvitation(
    val subject: String,
    val description: String,
    val start: String,
    val end: String,
    val participants: List<GroupMemberContact>
)
