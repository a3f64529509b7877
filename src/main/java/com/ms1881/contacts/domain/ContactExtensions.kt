package com.ms1881.contacts.domain

import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.utils.dialer.T9Utils

fun NumberInfo.matchesFilter(filterString: String, isT9: Boolean): Boolean {
    // An empty filter matches every entry.
    if (filterString.isEmpty()) return true

    val matchesName: Boolean = if (!isT9) {
        // Every filter word has to be the start of some word in the display name
        val filterParts = filterString.split(" ")
        val nameParts = displayName.split(" ")
        filterParts.all { filterPart -> nameParts.any { it.startsWith(filterPart, true) } }
    } else {
        val t9 = T9Utils.convertToT9Numeric(displayName)
        // In T9 mode the filter is digits: it must start the name's T9 string or follow a "0" in
        // it.
        t9.startsWith(filterString) || t9.contains("0$filterString")
    }

    val matchesNumber = numberWithCC.contains(filterString)

    // A number match alone is enough, in either mode.
    return matchesName || matchesNumber
}
