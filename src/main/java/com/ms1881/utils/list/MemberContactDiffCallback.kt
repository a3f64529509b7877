/*
 * DiffUtil rules for lists of group members.
 */
package com.ms1881.utils.list

import androidx.recyclerview.widget.DiffUtil
import com.ms1881.groups.common.data.entities.MemberContact

/**
 * Group members are told apart by number.
 */
val asyncDiffMemberContactCallback = object : DiffUtil.ItemCallback<MemberContact>() {
    // Two entries with the same number are one row, even if their names differ.
    override fun areItemsTheSame(oldItem: MemberContact, newItem: MemberContact): Boolean =
        oldItem.number == newItem.number

    // The content check relies on MemberContact's equals.
    override fun areContentsTheSame(oldItem: MemberContact, newItem: MemberContact): Boolean =
        oldItem == newItem
}
