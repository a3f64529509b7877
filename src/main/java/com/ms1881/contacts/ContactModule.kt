/*
 * Koin bindings for contacts. The local and remote sources, repository, synchroniser and most-used
 * store are singletons, while the device-contact readers are factories over the app's content
 * resolver. The sync worker is registered under its own class name and bound as a
 * ListenableWorker.
 */
package com.ms1881.contacts

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.data.ContactsRemoteSource
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.contacts.data.device.GetAllDeviceContacts
import com.ms1881.contacts.data.device.GetDeviceContact
import com.ms1881.contacts.sync.ContactSynchronizer
import com.ms1881.contacts.sync.LocalContactSyncWorker
import com.ms1881.contacts.ui.contacts.MostUsedLocalSource
import com.ms1881.mainmenu.QUALIFIER_GENERAL_PREFS
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val contactModule = module {
    single { ContactsLocalSource(get()) }
    single { ContactsRemoteSource(get()) }
    single { ContactsRepository(get(), get()) }
    // Factories, so every get() returns a new reader; each holds only the content resolver.
    factory { GetDeviceContact(androidContext().contentResolver) }
    factory { GetAllDeviceContacts(androidContext().contentResolver) }
    single { ContactSynchronizer(get(), get(), get()) }
    single { MostUsedLocalSource(get(QUALIFIER_GENERAL_PREFS)) }
    // Built by Koin's worker factory, which looks the worker up by its class name.
    factory(named<LocalContactSyncWorker>()) { (workerParams: WorkerParameters) ->
        LocalContactSyncWorker(
            androidContext(),
            workerParams,
            get<ContactSynchronizer>()
        )
    } bind ListenableWorker::class
}
