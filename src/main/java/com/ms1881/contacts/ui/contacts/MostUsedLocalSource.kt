/*
 * Persists the most-used number ids as a long list under the "most_used" preference key; writes
 * and removals use apply, so they reach disk asynchronously.
 */
package com.ms1881.contacts.ui.contacts

import android.content.SharedPreferences

import com.ms1881.utils.android.getLongList
import com.ms1881.utils.android.putLongList

class MostUsedLocalSource(private val sharedPreferences: SharedPreferences) {
    fun setMostUsedIds(mostUsedIds: List<Long>) {
        sharedPreferences.edit().putLongList("most_used", mostUsedIds).apply()
    }

    fun getMostUsedIds() = sharedPreferences.getLongList("most_used")

    fun clearMostUsedIds() {
        sharedPreferences.edit().remove("most_used").apply()
    }
}
