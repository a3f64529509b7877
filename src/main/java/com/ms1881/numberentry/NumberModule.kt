/*
 * Registers the number-entry data layer. The two local sources and NumberRepo are shared singles;
 * the counter and the interactor are built fresh on each request.
 */
package com.ms1881.numberentry

import com.ms1881.numberentry.data.CorrespondenceFrequencyCounter
import com.ms1881.numberentry.data.NumberInfoLocalSource
import com.ms1881.numberentry.data.PhoneNumberLocalSource
import com.ms1881.numberentry.domain.MostUsedNumbersInteractor
import com.ms1881.numberentry.domain.NumberRepo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val numberModule = module {
    single { PhoneNumberLocalSource(get()) }
    single { NumberInfoLocalSource(get()) }
    single { NumberRepo(get(), get(), get()) }
    // Takes the resolver straight from the context, not from the graph.
    factory { CorrespondenceFrequencyCounter(androidContext().contentResolver) }
    factory { MostUsedNumbersInteractor(get(), get()) }
}
