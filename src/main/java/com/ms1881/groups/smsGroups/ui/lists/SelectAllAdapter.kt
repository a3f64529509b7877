/*
 * Supplies exactly one row, a select-all switch. Each bind passes onAllSelected to the holder,
 * which reports the switch's checked state.
 */
package com.ms1881.groups.smsGroups.ui.lists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.databinding.ListTileContactBinding

class SelectAllAdapter(
    private val onAllSelected: (Boolean) -> Unit
)  : RecyclerView.Adapter<SelectAllVH>(){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectAllVH {
        val binding = ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectAllVH(binding)
    }

    override fun onBindViewHolder(holder: SelectAllVH, position: Int) {
        holder.bind(onAllSelected)
    }

    override fun getItemCount(): Int {
        return 1
    }

}
