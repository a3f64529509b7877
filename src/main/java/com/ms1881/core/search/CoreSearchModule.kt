/*
 * Koin module that makes one shared MSSearcher, with its three constructor arguments resolved from
 * the graph.
 */
package com.ms1881.core.search

import org.koin.dsl.module

val coreSearchModule = module {
    single { MSSearcher(get(), get(), get()) }
}
