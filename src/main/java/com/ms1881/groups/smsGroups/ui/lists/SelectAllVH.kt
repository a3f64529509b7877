/*
 * Sets up the shared contact tile as a select-all row. It shows the separator and switch, hides
 * the trailing icon, and sets the icon and label from resources.
 */
package com.ms1881.groups.smsGroups.ui.lists

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ms1881.R
import com.ms1881.databinding.ListTileContactBinding

class SelectAllVH(
    private val binding: ListTileContactBinding
): RecyclerView.ViewHolder(binding.root){
    @SuppressLint("SetTextI18n")
    fun bind(onAllSelected: (Boolean) -> Unit){
        binding.separatorView.visibility = View.VISIBLE
        binding.leadingIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_list_contact))
        binding.name.text = itemView.context.getString(R.string.group_select_all)
        binding.trailingIcon.visibility = View.GONE
        binding.groupSwitch.visibility = View.VISIBLE
        // This uses a click listener, so only user taps are reported. Setting isChecked from code
        // does not call onAllSelected.
        binding.groupSwitch.setOnClickListener { view ->
            onAllSelected((view as SwitchMaterial).isChecked)
        }
    }
}
