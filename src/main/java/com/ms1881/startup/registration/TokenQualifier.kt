package com.ms1881.startup.registration

import org.koin.core.qualifier.StringQualifier

/**
 * The session token (a String, blank when not registered), resolved anew on every request.
 */
val QUALIFIER_TOKEN = StringQualifier("Token")
