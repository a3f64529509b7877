/*
 * Stores the app's settings, counters and per-widget content types in one SharedPreferences store,
 * resolving most keys from string resources through the Context on every call. When a key is
 * absent, reads return a default: true for most flags, false for the never-ask-shortcut flag, zero
 * for counters and a resource string for the window position. Writes use an editor with apply,
 * which updates the in-memory values at once and writes to disk in the background. The properties
 * at the end read and write through the matching functions.
 */
package com.ms1881.mainmenu

import android.content.Context
import android.content.SharedPreferences
import com.ms1881.R

class PreferenceLocalSource(private val sharedPreferences: SharedPreferences, private val context: Context) {
    /**
     * getString is typed nullable in Kotlin, so the elvis repeats the same resource default to
     * give callers a non-null String.
     */
    fun getAutoSearchPosition(): String = sharedPreferences.getString(context.getString(R.string.preference_key_autosearch_position), context.getString(R.string.autosearch_windowpos_mid))
        ?: context.getString(R.string.autosearch_windowpos_mid)

    fun getAutoSearchEnabled(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_autosearch_enabled), true)

    fun getAutoSearchRoamingEnabled(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_autosearch_enabled_roaming), true)

    fun getAutoSearchOutgoingEnabled(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_autosearch_enabled_outgoing), true)

    fun getCallLogAccessCount(): Int = sharedPreferences.getInt(context.getString(R.string.preference_key_callog_count), 0)

    /**
     * Reads the count and stores one more; with no stored value the read gives 0, so the first
     * call stores 1.
     */
    fun incrementCallLogAccess() {
        sharedPreferences.edit().putInt(context.getString(R.string.preference_key_callog_count), getCallLogAccessCount() + 1).apply()
    }

    fun getUnknownNotificationEnabled(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_notification_lookup_unknown), true)

    fun getSaveGroupsRemoteEnabled(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_group_sync_enabled), true)

    fun getSearchLogEnabled(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_search_log_enabled), true)

    fun getAutocompleteEnabled(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_autocomplete_enabled), true)

    fun getFirstUse(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_first_use), true)

    /**
     * Shares its key with getFirstUse, so a false written here replaces the true default on later
     * reads.
     */
    fun setFirstUse(firstUse: Boolean) {
        sharedPreferences.edit().putBoolean(context.getString(R.string.preference_key_first_use), firstUse).apply()
    }

    fun getSyncNeeded(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_sync_needed), true)

    fun setSyncNeeded(syncNeeded: Boolean) {
        sharedPreferences.edit().putBoolean(context.getString(R.string.preference_key_sync_needed), syncNeeded).apply()
    }

    fun getShouldShowOnboarding(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_show_onboarding), true)

    fun setShowOnboarding(showOnboarding: Boolean) {
        sharedPreferences.edit().putBoolean(context.getString(R.string.preference_key_show_onboarding), showOnboarding).apply()
    }

    /**
     * This flag alone defaults to false, so the shortcut prompt counts as allowed until
     * setNeverAskShortcut stores true.
     */
    fun getNeverAskShortcut(): Boolean = sharedPreferences.getBoolean(context.getString(R.string.preference_key_never_ask_shortcut), false)

    fun setNeverAskShortcut(neverAsk: Boolean) {
        sharedPreferences.edit().putBoolean(context.getString(R.string.preference_key_never_ask_shortcut), neverAsk).apply()
    }

    fun getDialerAccessCount(): Int = sharedPreferences.getInt(context.getString(R.string.preference_key_dialer_access), 0)

    /**
     * Because apply updates memory at once, a second call right after the first reads the new
     * value, taking 0 to 2.
     */
    fun incrementDialerCount() {
        sharedPreferences.edit().putInt(context.getString(R.string.preference_key_dialer_access), getDialerAccessCount() + 1).apply()
    }

    /**
     * Stores 0 rather than removing the key; getDialerAccessCount gives the same result either
     * way.
     */
    fun resetDialerCount() {
        sharedPreferences.edit().putInt(context.getString(R.string.preference_key_dialer_access), 0).apply()
    }

    /**
     * The empty default means an unregistered widget id yields an empty string; toString turns the
     * nullable result into a String.
     */
    fun getListContentType(widgetId: Int): String = sharedPreferences.getString("WIDGET_$widgetId", "").toString()

    /**
     * Widget 7, for example, uses the key "WIDGET_7"; the get, set and remove functions must build
     * the key the same way.
     */
    fun setListContentType(widgetId: Int, contentType: String) {
        sharedPreferences.edit().putString("WIDGET_$widgetId", contentType).apply()
    }

    /**
     * After removal, getListContentType for this id falls back to the empty default.
     */
    fun removeListContentType(widgetId: Int) {
        val editor = sharedPreferences.edit()
        editor.remove("WIDGET_$widgetId")
        editor.apply()
    }

    /*
     * Property forms of the settings above, for callers that read or write them as properties.
     * Their JVM accessor names differ from the functions' names, which the functions keep.
     */
    var firstUse: Boolean
        /**
         * No backing fields: each access goes back to SharedPreferences, so a value set through
         * the functions is seen here at once.
         */
        @JvmName("firstUse") get() = getFirstUse()
        @JvmName("firstUse") set(value) = setFirstUse(value)

    var neverAskShortcut: Boolean
        @JvmName("neverAskShortcut") get() = getNeverAskShortcut()
        @JvmName("neverAskShortcut") set(value) = setNeverAskShortcut(value)

    var syncNeeded: Boolean
        @JvmName("syncNeeded") get() = getSyncNeeded()
        @JvmName("syncNeeded") set(value) = setSyncNeeded(value)

    /**
     * Read-only, since these just wrap the getter functions above.
     */
    val autoSearchEnabled: Boolean
        @JvmName("autoSearchEnabled") get() = getAutoSearchEnabled()

    val autoSearchRoamingEnabled: Boolean
        @JvmName("autoSearchRoamingEnabled") get() = getAutoSearchRoamingEnabled()

    val unknownNotificationEnabled: Boolean
        @JvmName("unknownNotificationEnabled") get() = getUnknownNotificationEnabled()

    val searchLogEnabled: Boolean
        @JvmName("searchLogEnabled") get() = getSearchLogEnabled()

    val autocompleteEnabled: Boolean
        @JvmName("autocompleteEnabled") get() = getAutocompleteEnabled()
}
