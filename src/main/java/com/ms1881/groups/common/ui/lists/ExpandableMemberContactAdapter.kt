/*
 * Shows member rows from an AsyncListDiffer and keeps two pieces of UI state beside the list: the
 * one expanded contact and the set of selected contacts. Both are matched by MemberContact
 * equality, so two contacts equal in every field, uuid included, count as the same row. Row taps
 * and switch changes come back through the two lambdas given to each holder in onBindViewHolder.
 * setItems, toggleSelectAll and getSelectedItems let the owning screen replace the list, set every
 * switch at once and read the picks.
 */
package com.ms1881.groups.common.ui.lists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.utils.list.asyncDiffMemberContactCallback

/**
 * Member rows that expand to call, SMS and details actions. One row is expanded at a time. With
 * SELECTABLE the switches pick members; nothing is selected at first.
 */
class ExpandableMemberContactAdapter(
    private val clickBehavior: ClickBehavior = ClickBehavior.CALLABLE,
    private val onDetailRequested: (MemberContact) -> Unit
) : RecyclerView.Adapter<ExpandableMemberContactVH>() {

    /**
     * Every position and lookup here reads currentList, which the differ swaps in once a submitted
     * list has been diffed, so indexes match the rows on screen.
     */
    val differ: AsyncListDiffer<MemberContact> =
        AsyncListDiffer(this, asyncDiffMemberContactCallback)

    /**
     * null means no row is expanded.
     */
    private var expandedItem: MemberContact? = null
    /**
     * A set, so a contact is held at most once however often its switch is turned on.
     */
    private val selectedItems: MutableSet<MemberContact> = mutableSetOf()

    /**
     * Tapping the expanded row collapses it; tapping another row moves the expansion there.
     */
    private val onItemClicked: (MemberContact) -> Unit = { contact ->
        val previous = differ.currentList.indexOf(expandedItem)
        expandedItem = if (expandedItem == contact) null else contact
        if (previous != -1) notifyItemChanged(previous)
        val clicked = differ.currentList.indexOf(contact)
        if (clicked != -1 && clicked != previous) notifyItemChanged(clicked)
    }

    /**
     * Only the set changes here; no row is redrawn.
     */
    private val onItemSelected: (MemberContact, Boolean) -> Unit = { contact, isSelected ->
        if (isSelected) selectedItems.add(contact) else selectedItems.remove(contact)
    }

    /**
     * Selections of members that are no longer listed are dropped.
     */
    fun setItems(value: List<MemberContact>) {
        // Example: with A and B selected and a new list of B and C, only B stays selected.
        selectedItems.retainAll(value.toSet())
        differ.submitList(value)
    }

    /**
     * Example: true on a list of five selects all five, and false leaves none; either way every
     * row is rebound so its switch shows the new state.
     */
    fun toggleSelectAll(selectAll: Boolean) {
        selectedItems.clear()
        if (selectAll) selectedItems.addAll(differ.currentList)
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The selected members in list order.
     */
    fun getSelectedItems(): List<MemberContact> =
        differ.currentList.filter { it in selectedItems }

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableMemberContactVH {
        val binding =
            ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpandableMemberContactVH(binding)
    }

    override fun onBindViewHolder(holder: ExpandableMemberContactVH, position: Int) {
        // getOrNull guards a position outside the current list; such a holder is left unbound.
        val contact = differ.currentList.getOrNull(position) ?: return
        // isLast is worked out on every bind, so the last-row look follows the list's current
        // size.
        holder.bind(
            contact,
            expanded = contact == expandedItem,
            isLast = position == differ.currentList.size - 1,
            isSelected = contact in selectedItems,
            onItemClicked = onItemClicked,
            onDetailRequested = onDetailRequested,
            onItemSelected = onItemSelected,
            clickBehavior = clickBehavior
        )
    }
}
