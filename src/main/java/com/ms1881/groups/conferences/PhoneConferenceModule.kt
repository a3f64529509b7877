/*
 * Registers the conference feature with Koin in two modules that phoneConferenceModules exposes
 * together. The service comes from the MS Retrofit instance; the local source wraps the database,
 * the remote source wraps the service, and the repository takes both, each built once and then
 * shared. Koin resolves these when first asked for, so the two modules may be loaded in either
 * order as long as both are loaded before anything requests them.
 */
package com.ms1881.groups.conferences

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.data.network.QUALIFIER_MS_RETROFIT
import com.ms1881.groups.conferences.data.PhoneConferenceRepository
import com.ms1881.groups.conferences.data.domain.CreateConferenceViewModel
import com.ms1881.groups.conferences.data.local.PhoneConferenceLocalSource
import com.ms1881.groups.conferences.data.remote.PhoneConferenceRemoteSource
import com.ms1881.groups.conferences.data.remote.PhoneConferenceService
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Sub-module for the phone conference feature.
 * Provides the service, local and remote sources, the repository and the create-screen view model.
 * Requires MSDataBase, the MS Retrofit instance and SmsGroupRepository (smsGroupModules) to be
 * available in the Koin graph.
 */

// ══════════════════════════════════════════════════════════════════════════════
// NETWORK — PhoneConferenceService from MSRetrofit
// ══════════════════════════════════════════════════════════════════════════════
private val conferenceNetworkModule = module {
    // One shared Retrofit proxy; the qualifier picks the MS instance out of the Retrofit instances
    // in the graph.
    single<PhoneConferenceService> {
        get<Retrofit>(QUALIFIER_MS_RETROFIT).create(PhoneConferenceService::class.java)
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// DATA — Local + Remote + Repository for phone conferences
// ══════════════════════════════════════════════════════════════════════════════
private val phoneConferenceModule = module {

    single { PhoneConferenceLocalSource(get<MSDataBase>()) }

    single { PhoneConferenceRemoteSource(get<PhoneConferenceService>()) }

    // Everything that asks for the repository gets this one instance.
    single {
        PhoneConferenceRepository(
            get<PhoneConferenceLocalSource>(),
            get<PhoneConferenceRemoteSource>()
        )
    }

    // Scoped to the create screen (by viewModel()); the shared ConferenceViewModel is built by
    // ConferenceVMFactory for the conference_navigation graph.
    viewModel {
        // The second argument is a group repository, which this file does not register.
        CreateConferenceViewModel(
            get<PhoneConferenceRepository>(),
            get<SmsGroupRepository>()
        )
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// PUBLIC ENTRY POINT
// ══════════════════════════════════════════════════════════════════════════════
val phoneConferenceModules = arrayOf<Module>(
    conferenceNetworkModule,
    phoneConferenceModule
)
