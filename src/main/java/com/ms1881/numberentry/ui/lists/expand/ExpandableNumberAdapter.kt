package com.ms1881.numberentry.ui.lists.expand

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.databinding.ListTileContactBinding
import com.ms1881.numberentry.domain.entities.NumberInfo

/**
 * Number rows of which at most one is expanded; a tap on a row expands it or collapses it again.
 */
class ExpandableNumberAdapter : RecyclerView.Adapter<ExpandableNumberVH>() {
    private var items: List<NumberInfo> = emptyList()
    private var expandedPosition = RecyclerView.NO_POSITION
    private var onItemExpanded: () -> Unit = {}

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<NumberInfo>) {
        this.items = items
        expandedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun setOnItemExpanded(onItemExpanded: () -> Unit) {
        this.onItemExpanded = onItemExpanded
    }

    fun collapseExpanded() {
        val previous = expandedPosition
        expandedPosition = RecyclerView.NO_POSITION
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableNumberVH {
        return ExpandableNumberVH(
            ListTileContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ExpandableNumberVH, position: Int) {
        holder.bind(
            items[position],
            position == expandedPosition,
            position == items.lastIndex,
        ) {
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@bind
            if (clicked == expandedPosition) {
                collapseExpanded()
            } else {
                collapseExpanded()
                expandedPosition = clicked
                notifyItemChanged(clicked)
                onItemExpanded()
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
