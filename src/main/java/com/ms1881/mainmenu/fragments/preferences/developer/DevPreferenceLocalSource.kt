/*
 * Reads a developer override of the REST base URL from its SharedPreferences. The default is used
 * when the key is missing, null or blank. The scheme comes from whichever URL wins.
 */
package com.ms1881.mainmenu.fragments.preferences.developer

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

/**
 * Developer settings, kept in developer_prefs. "base_url" points the REST client at another server
 * (for instance the stand-in server on this machine); when unset the production URL is used.
 */
class DevPreferenceLocalSource(
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) {

    /**
     * Read once, when the Retrofit instance is built; a change takes effect on the next start.
     */
    fun getBaseUrl(): String =
        sharedPreferences.getString(KEY_BASE_URL, null).takeUnless { it.isNullOrBlank() } ?: DEFAULT_BASE_URL

    /**
     * Scheme of the base URL, e.g. "https".
     */
    fun getBaseScheme(): String = Uri.parse(getBaseUrl()).scheme ?: "https"

    companion object {
        /**
         * The key inside developer_prefs; an empty or whitespace-only value counts as unset.
         */
        const val KEY_BASE_URL = "base_url"
        const val DEFAULT_BASE_URL = "https://api.service.example"
    }
}
