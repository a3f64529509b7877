/*
 * Koin bindings for the call and SMS log: two content-resolver sources, one shared repository
 * built from them plus contact and preference sources bound in other modules, and the view model.
 */
package com.ms1881.calllog

import com.ms1881.calllog.data.CallAndSmsLogRepository
import com.ms1881.calllog.data.CallLogLocalSource
import com.ms1881.calllog.data.SmsLogLocalSource
import com.ms1881.calllog.ui.CallAndSmsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val callLogModule = module {
    // The device's call log and SMS store, read through the content resolver.
    single { CallLogLocalSource(androidContext().contentResolver) }
    single { SmsLogLocalSource(androidContext().contentResolver) }

    // One repository, so its number-to-contact cache is shared by both tabs and the details log.
    single {
        CallAndSmsLogRepository(
            callLogLocalSource = get(),
            smsLogLocalSource = get(),
            contactsLocalSource = get(),
            devPreferenceLocalSource = get(),
        )
    }

    // Declared with viewModel, so each owner gets its own instance while all of them share the
    // single repository.
    viewModel {
        CallAndSmsViewModel(
            callLogRepo = get(),
            searcher = get(),
            contactsRepository = get(),
        )
    }
}
