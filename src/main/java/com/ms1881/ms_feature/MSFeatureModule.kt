/*
 * Wires feature-set storage: a local source over the shared database, the version kept in the
 * "ms_feature" preferences file, and a repository over both.
 */
package com.ms1881.ms_feature

import android.content.Context
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.ms_feature.data.MSFeatureSetRepository
import com.ms1881.ms_feature.data.MSFeatureVersionLocalSource
import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val msFeatureModule = module {
    single { MSFeatureSetLocalSource(get<MSDataBase>()) }
    single {
        MSFeatureVersionLocalSource(androidContext().getSharedPreferences("ms_feature", Context.MODE_PRIVATE))
    }
    // The three arguments are resolved by type, so each needs exactly one matching definition.
    single { MSFeatureSetRepository(get(), get(), get()) }
    // A factory, so the header interceptor sees a version stored after registration.
    factory<String>(QUALIFIER_MS_FEATURE_VERSION) { get<MSFeatureVersionLocalSource>().getVersion() }
}
