/*
 * Declares a Koin module for the details feature that registers no definitions.
 */
package com.ms1881.details

import org.koin.dsl.module

val detailsModule = module {}
