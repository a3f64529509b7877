/*
 * Registers with Koin a private developer preferences file under its own qualifier, and a single
 * DevPreferenceLocalSource built from that file and the Context held by the container.
 */
package com.ms1881.mainmenu.fragments.preferences.developer

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val QUALIFIER_DEV_PREFS = StringQualifier("Developer")
val devPreferenceModule = module {
    // The qualifier keeps this instance apart from any unqualified SharedPreferences binding.
    single<SharedPreferences>(QUALIFIER_DEV_PREFS) { androidContext().getSharedPreferences("developer_prefs", Context.MODE_PRIVATE)}
    single {
        val context: Context = get()
        DevPreferenceLocalSource(get(QUALIFIER_DEV_PREFS), context)
    }
}
