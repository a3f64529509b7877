/*
 * Registers a Koin module where install-referrer storage is backed by the app's default shared
 * preferences, and an interactor is built on top of it, each as one shared instance.
 */
package com.ms1881.analytics

import androidx.preference.PreferenceManager
import com.ms1881.analytics.installReferrer.InstallReferrerInteractor
import com.ms1881.analytics.installReferrer.InstallReferrerLocalSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticsModule =
    module {
        single {
            // androidContext() works only if the Android context was given to Koin at startup.
            val defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(androidContext())
            InstallReferrerLocalSource(defaultSharedPrefs)
        }
        single {
            // get() resolves the constructor argument from the Koin graph by its type.
            InstallReferrerInteractor(get())
        }
    }
