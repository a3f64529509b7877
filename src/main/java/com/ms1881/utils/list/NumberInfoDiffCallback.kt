/*
 * DiffUtil rules for NumberInfo lists, used by the differ of ExpandableNumberAdapter.
 */
package com.ms1881.utils.list

import androidx.recyclerview.widget.DiffUtil
import com.ms1881.numberentry.domain.entities.NumberInfo

/**
 * Numbers are told apart by their stored id.
 */
val asyncDiffNumberInfoCallback = object : DiffUtil.ItemCallback<NumberInfo>() {
    override fun areItemsTheSame(oldItem: NumberInfo, newItem: NumberInfo): Boolean =
        oldItem.numberId == newItem.numberId

    // Any difference that NumberInfo's equals sees rebinds the row.
    override fun areContentsTheSame(oldItem: NumberInfo, newItem: NumberInfo): Boolean =
        oldItem == newItem
}
