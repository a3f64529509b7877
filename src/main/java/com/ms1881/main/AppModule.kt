/*
 * Koin definitions at app scope: each single is built on first request and then reused, so every
 * consumer shares one database, one resolver and one lookup.
 */
package com.ms1881.main

import android.content.ContentResolver
import com.ms1881.autosearch.callerId.domain.CallerIdLookup
import com.ms1881.core.data.db.MSDataBase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * App-wide definitions no feature module owns: the one Room database every local source reads,
 * the device's ContentResolver (call log, SMS and contacts providers) and the caller-ID lookup
 * shared by the caller-ID and SMS-ID services.
 */
val appModule = module {
    single { MSDataBase.getDatabase(androidContext()) }
    single<ContentResolver> { androidContext().contentResolver }
    // Both constructor arguments are resolved by type from the graph.
    single { CallerIdLookup(get(), get()) }
}
