/*
 * Keeps the parsed install referrer source in SharedPreferences under a single key. Reading it
 * returns an empty string when nothing has been saved.
 */
package com.ms1881.analytics.installReferrer

import android.content.SharedPreferences

class InstallReferrerLocalSource(private val sharedPrefs: SharedPreferences) {

    companion object {
        private const val KEY_REFERRER = "installReferrer"
    }

    fun getInstallReferrerSource(): String = sharedPrefs.getString(KEY_REFERRER, "") ?: ""

    fun saveInstallReferrerSource(source: String) {
        sharedPrefs.edit().putString(KEY_REFERRER, source).apply()
    }
}
