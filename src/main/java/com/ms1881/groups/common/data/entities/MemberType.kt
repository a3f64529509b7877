/*
 * Two owner kinds for stored member rows: a group or a conference.
 */
package com.ms1881.groups.common.data.entities

/**
 * What a group_member_contact row belongs to. Stored by name.
 */
enum class MemberType {
    GROUP,
    CONFERENCE,
}
