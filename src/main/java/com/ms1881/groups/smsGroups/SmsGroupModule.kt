package com.ms1881.groups.smsGroups

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.data.network.QUALIFIER_MS_RETROFIT
import com.ms1881.groups.common.data.GroupContactLocalSource
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.groups.smsGroups.data.local.SmsGroupLocalSource
import com.ms1881.groups.smsGroups.data.remote.SmsGroupRemoteSource
import com.ms1881.groups.smsGroups.data.remote.SmsGroupService
import com.ms1881.mainmenu.PreferenceLocalSource
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Sub-module for the SMS Groups feature.
 * Provides the service, local and remote sources, and the repository for SMS Groups.
 * Requires MSDataBase, the MS Retrofit instance and PreferenceLocalSource
 * to be available in the Koin graph.
 */

// ══════════════════════════════════════════════════════════════════════════════
// NETWORK — SmsGroupService from MSRetrofit
// ══════════════════════════════════════════════════════════════════════════════
private val groupNetworkModule = module {
    // Singleton, so Retrofit builds the service proxy once and every remote source shares it.
    single<SmsGroupService> {
        // Qualifier required: a plain get<Retrofit>() would resolve an unqualified Retrofit
        // definition, not the MS instance, or fail if none exists.
        get<Retrofit>(QUALIFIER_MS_RETROFIT).create(SmsGroupService::class.java)
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// DATA — Local + Remote + Repository for SMS Groups
// ══════════════════════════════════════════════════════════════════════════════
private val smsGroupModule = module {

    // Local sources
    single { SmsGroupLocalSource(get<MSDataBase>()) }
    single { GroupContactLocalSource(get<MSDataBase>()) }

    // Remote source
    single { SmsGroupRemoteSource(get<SmsGroupService>()) }

    // Repository
    single {
        // PreferenceLocalSource is not declared in these modules; another loaded module must
        // provide it, or Koin throws when the repository is first requested.
        SmsGroupRepository(
            get<SmsGroupLocalSource>(),
            get<GroupContactLocalSource>(),
            get<SmsGroupRemoteSource>(),
            get<PreferenceLocalSource>()
        )
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// PUBLIC ENTRY POINT
// ══════════════════════════════════════════════════════════════════════════════
val smsGroupModules = arrayOf<Module>(
    groupNetworkModule,
    smsGroupModule
)
