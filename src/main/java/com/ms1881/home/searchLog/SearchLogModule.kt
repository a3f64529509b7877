/*
 * Koin module for the search log. The source and the repository are single instances over the
 * database, while each screen that asks for SearchLogViewModel gets its own, with three
 * constructor arguments resolved by type.
 */
package com.ms1881.home.searchLog

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.home.searchLog.data.SearchLogLocalSource
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.home.searchLog.domain.SearchLogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The search log: its local source and repository (used by autocomplete, the search settings and
 * the log cleanup worker) and the view model of the home screen's log tab.
 */
val searchLogModule = module {
    single { SearchLogLocalSource(get<MSDataBase>()) }
    single { SearchLogRepository(get()) }
    viewModel { SearchLogViewModel(get(), get(), get()) }
}
