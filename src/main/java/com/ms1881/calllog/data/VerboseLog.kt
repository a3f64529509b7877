package com.ms1881.calllog.data

import com.ms1881.analytics.RemoteReporter1881

/**
 * Verbose log line of the call and SMS log reads (timings and counts).
 */
internal fun verboseLog(message: String) =
    RemoteReporter1881.Logger.v("CallAndSmsLog", message)
