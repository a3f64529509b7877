/*
 * Registers AutoCompleteViewModel with Koin; each of its four constructor dependencies is resolved
 * by get() from the container's other definitions.
 */
package com.ms1881.search

import com.ms1881.core.search.MSSearcher
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.location.location.clients.XmsLocationClient
import com.ms1881.numberentry.data.NumberInfoLocalSource
import com.ms1881.search.autocomplete.domain.AutoCompleteViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val searchModule = module {
    // viewModel ties each instance to its Android ViewModel owner, so it survives configuration
    // changes.
    viewModel {
        AutoCompleteViewModel(
            numberInfoLocalSource = get(),
            searchLogRepo = get(),
            searcher = get(),
            locationClient = get(),
        )
    }
}
