/*
 * Keeps the auth token in SharedPreferences under "token", falling back on read to an "MS-Token"
 * entry in an XML properties file. A non-empty fallback value is copied into preferences, and the
 * file and listed databases are deleted, so later reads stop at preferences. hasToken checks only
 * preferences, so it stays false until getToken has migrated a legacy token.
 */
package com.ms1881.core.auth.data

import android.content.Context
import android.content.SharedPreferences
import com.ms1881.R
import java.util.Properties

class TokenLocalSource(
        private val sharedPreferences: SharedPreferences,
        private val context: Context
) {

    fun getToken(): String {
        // A null from getString becomes empty, so empty means no stored token.
        val token = sharedPreferences.getString("token", "") ?: ""
        if (token.isNotEmpty()) return token

        return getLegacyToken()
    }

    private fun getLegacyToken(): String {
        // A missing or unreadable file throws and ends in the empty result.
        try {
            val props = Properties()
            props.loadFromXML(context.openFileInput("ms_prefs.xml"))
            val token = props.getProperty("MS-Token", "")
            if (token.isNotEmpty()) {
                // Migrate the legacy token, then remove the old storage
                setToken(token)
                clearOldDatabases()
            }
            return token
        } catch (e: Exception) {
        }

        return ""
    }

    private fun clearOldDatabases() {
        try {
            context.deleteFile("ms_prefs.xml")
            val list = context.resources.getStringArray(R.array.legacy_databases)
            list.map {
                context.deleteDatabase(it)
            }
        } catch (e: Exception) {
        }
    }

    fun hasToken(): Boolean {
        val token = sharedPreferences.getString("token", "") ?: ""
        return token.isNotEmpty()
    }

    fun setToken(token: String) {
        sharedPreferences.edit().putString("token", token).apply()
    }

    fun removeToken() {
        sharedPreferences.edit().remove("token").apply()
    }
}
