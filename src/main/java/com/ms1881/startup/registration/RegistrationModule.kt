/*
 * Koin definitions for registration: the token store, the token itself, the Retrofit registration
 * service, the interactor and the view model, each built from the others by get().
 */
package com.ms1881.startup.registration

import android.content.Context
import com.ms1881.analytics.installReferrer.InstallReferrerLocalSource
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.QUALIFIER_MS_RETROFIT
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val registrationModule = module {
    single {
        // The token is kept in the private "token_prefs" preferences, with one instance for the
        // app.
        TokenLocalSource(androidContext().getSharedPreferences("token_prefs", Context.MODE_PRIVATE), androidContext())
    }
    // A factory, so the header interceptor picks up a token stored after registration.
    factory<String>(QUALIFIER_TOKEN) { get<TokenLocalSource>().getToken() }
    // Built on the Retrofit instance registered under QUALIFIER_MS_RETROFIT, so it uses that
    // instance's base URL and client.
    single<RegistrationService> { get<Retrofit>(QUALIFIER_MS_RETROFIT).create(RegistrationService::class.java) }
    single { RegistrationInteractor(get(), get(), get(), get(), get<InstallReferrerLocalSource>()) }
    viewModel { RegistrationViewModel(get()) }
}
