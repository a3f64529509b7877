/*
 * Shows SMS groups as rows, each with the group's name and its member count, and hands the tapped
 * group to the onItemSelected callback. The owner replaces the whole list through setItems, which
 * redraws every row. Each row reuses the contact tile layout, with its switch and trailing icon
 * hidden.
 */
package com.ms1881.groups.smsGroups.ui.lists

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.R
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers

class GroupListAdapter(
    private val onItemSelected: (SmsGroupWithMembers) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Starts empty, so the count is zero until setItems is first called.
     */
    private var items: List<SmsGroupWithMembers> = listOf()

    fun setItems(value: List<SmsGroupWithMembers>) {
        items = value
        // Nothing is diffed here, so every visible row is bound again even when only one group
        // changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupVH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the position is past the end of the list, binding is skipped instead of throwing.
        val value = items.getOrNull(position) ?: return
        (holder as GroupVH).bind(value, onItemSelected)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class GroupVH(
        private val binding: ListTileContactBinding
    ): RecyclerView.ViewHolder(binding.root){
        @SuppressLint("SetTextI18n")
        fun bind(smsGroupWithMembers : SmsGroupWithMembers, onItemSelected: (SmsGroupWithMembers) -> Unit){
            // The tile layout is shared with the select-all row, so the switch and trailing icon
            // are hidden here on every bind.
            binding.groupSwitch.visibility = View.GONE
            binding.trailingIcon.visibility = View.GONE
            binding.leadingIcon.setImageResource(R.drawable.ic_group_grey)
            binding.name.text = smsGroupWithMembers.smsGroup.name
            // A group with three members shows "3 deltakere".
            binding.info.text = "${smsGroupWithMembers.members.size} deltakere"
            binding.root.setOnClickListener{
                onItemSelected.invoke(smsGroupWithMembers)
            }
        }
    }

}
