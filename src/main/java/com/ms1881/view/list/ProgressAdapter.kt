/*
 * A RecyclerView adapter that shows a single loading spinner row at position 0 while visible is
 * true, and no row otherwise. Setting visible sends an insert, remove or change notice depending
 * on the old value, so the notices stay in step with getItemCount.
 */
package com.ms1881.view.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ms1881.databinding.ListTileSpinnerBinding

class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProgressVM>() {
    class ProgressVM(private val binding: ListTileSpinnerBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(visible: Boolean) {
            if (visible) binding.progressCircular.setVisibility(View.VISIBLE)
            else binding.progressCircular.setVisibility(View.GONE)
        }
    }

    var visible: Boolean = true
        @JvmName("setVisibleValue") set(value) {
            val wasVisible = field
            field = value
            // The row comes and goes with the value; an unchanged value refreshes position 0.
            if (wasVisible == value) notifyItemChanged(0)
            else if (value) notifyItemInserted(0)
            else notifyItemRemoved(0)
        }

    /**
     * The function form of the property's setter.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressVM {
        return ProgressVM(ListTileSpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ProgressVM, position: Int) {
        holder.bind(visible)
    }

    /**
     * Reads the same flag the setter notifies about, so a true to false change pairs with the
     * removal of position 0.
     */
    override fun getItemCount(): Int = if (visible) 1 else 0
}
