/*
 * Stores one string under "version"; a key never written reads as empty.
 */
package com.ms1881.ms_feature.data

import android.content.SharedPreferences

/**
 * Version of the stored feature set; blank or "0" means none.
 */
class MSFeatureVersionLocalSource(private val sharedPreferences: SharedPreferences) {

    fun getVersion(): String = sharedPreferences.getString("version", "") ?: ""

    fun setVersion(version: String) {
        // apply() updates the in-memory copy at once and writes to disk asynchronously.
        sharedPreferences.edit().putString("version", version).apply()
    }
}
