/*
 * Adapter for a flat list of MemberContact rows shown with MemberContactVH. setItems stores the
 * list and submits it to the AsyncListDiffer. Item count and binding read only differ.currentList,
 * so rows follow the diffed list rather than the stored items. Every row gets the clickBehavior
 * and onItemSelected callback given at construction.
 */
package com.ms1881.groups.common.ui.lists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.utils.list.asyncDiffMemberContactCallback

class MemberContactAdapter(
    private val clickBehavior: ClickBehavior,
    private val onItemSelected: (MemberContact) -> Unit
) : RecyclerView.Adapter<MemberContactVH>() {

    val differ: AsyncListDiffer<MemberContact> =
        AsyncListDiffer(this, asyncDiffMemberContactCallback)

    private var items: List<MemberContact> = listOf()

    fun setItems(value: List<MemberContact>) {
        items = value
        updateItems()
    }

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberContactVH {
        val binding =
            ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberContactVH(binding)
    }

    override fun onBindViewHolder(holder: MemberContactVH, position: Int) {
        // A position past the current list leaves the holder unbound instead of throwing.
        val contact = differ.currentList.getOrNull(position) ?: return
        // isLast is true only for the final position. For a list of 5, only position 4 gets it.
        holder.bind(
            contact,
            onItemSelected = onItemSelected,
            isLast = position == differ.currentList.size - 1,
            clickBehavior
        )
    }

    /**
     * Restores the separator that bind may have hidden on a last row before the holder is reused.
     */
    override fun onViewRecycled(holder: MemberContactVH) {
        holder.reset()
        super.onViewRecycled(holder)
    }

    @Synchronized
    private fun updateItems() {
        differ.submitList(items)
        notifyDataSetChanged()
    }
}
