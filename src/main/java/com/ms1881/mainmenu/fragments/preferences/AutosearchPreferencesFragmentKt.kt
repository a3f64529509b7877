/*
 * Switches a preference's row between the red-summary and blue-summary layouts. A null preference
 * is ignored, so callers can pass unresolved findPreference results.
 */
@file:JvmName("AutosearchPreferencesFragmentKt")

package com.ms1881.mainmenu.fragments.preferences

import androidx.preference.Preference
import com.ms1881.R

fun setPreferenceSummaryErrorColor(preference: Preference?, error: Boolean) {
    if (preference == null) return

    if (error) {
        preference.layoutResource = R.layout.custom_preference_red_summary
    } else {
        preference.layoutResource = R.layout.custom_preference_blue_summary
    }
}
