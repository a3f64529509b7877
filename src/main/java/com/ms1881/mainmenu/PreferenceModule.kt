/*
 * Registers Koin singletons for a private SharedPreferences file under the General qualifier and a
 * PreferenceLocalSource built from it and the Android context.
 */
package com.ms1881.mainmenu

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val QUALIFIER_GENERAL_PREFS = StringQualifier("General")

val preferenceModule = module {
    single(qualifier = QUALIFIER_GENERAL_PREFS) {
        androidContext().getSharedPreferences("ms_general_prefs", Context.MODE_PRIVATE)
    }

    single {
        PreferenceLocalSource(get(QUALIFIER_GENERAL_PREFS), get())
    }
}
