package com.ms1881.ms_feature

import org.koin.core.qualifier.StringQualifier

/**
 * The current feature version (a String), resolved anew on every request.
 */
val QUALIFIER_MS_FEATURE_VERSION = StringQualifier("MSFeatureVersion")
