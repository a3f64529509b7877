/*
 * Registers the widget's log sources and repository as Koin singletons. The repository is built
 * from both sources and a contacts source, so each resolves once and is shared.
 */
package com.ms1881.widgets.listwidget

import com.ms1881.widgets.listwidget.data.WidgetCallLogSource
import com.ms1881.widgets.listwidget.data.WidgetLogRepository
import com.ms1881.widgets.listwidget.data.WidgetSmsLogSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val widgetLogModule = module {
    // Both sources read through the application context's content resolver, so the widget needs no
    // activity.
    single { WidgetCallLogSource(androidContext().contentResolver) }
    single { WidgetSmsLogSource(androidContext().contentResolver) }

    // The widget's rows: first calls and SMS with the stored contact of each number.
    single {
        // contactsLocalSource is resolved by type from whichever loaded module provides it;
        // startup fails if none does.
        WidgetLogRepository(
            callLogSource = get(),
            smsLogSource = get(),
            contactsLocalSource = get(),
        )
    }
}
