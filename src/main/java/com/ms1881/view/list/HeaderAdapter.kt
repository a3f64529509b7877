/*
 * A RecyclerView adapter that holds at most one header row showing a fixed text. hide and show
 * flip the visibility flag and refresh the whole list. The row count drops to zero while the text
 * is blank or the flag is off.
 */
package com.ms1881.view.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ms1881.databinding.ListTileHeaderBinding

class HeaderAdapter (
    private var text: String = "",
    private var isVisible: Boolean = true) : RecyclerView.Adapter<HeaderAdapter.HeaderVH>() {

    fun hide() {
        isVisible = false
        notifyDataSetChanged()
    }

    fun show() {
        isVisible = true
        notifyDataSetChanged()
    }

    class HeaderVH(private val binding: ListTileHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(name: String) {
            binding.name.text = name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderVH {
        return HeaderVH(ListTileHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: HeaderVH, position: Int) {
        if (text.isBlank() or !isVisible) return
        holder.bind(text)
    }

    /**
     * Blank text such as "  " gives zero rows even while visible, and onBindViewHolder applies the
     * same test before binding.
     */
    override fun getItemCount(): Int = if(text.isBlank() or !isVisible) 0 else 1
}
