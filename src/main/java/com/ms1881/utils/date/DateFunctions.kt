/*
 * Plain functions that forward to the Long extensions of the same name, exposed to Java under
 * names ending in Of.
 */
package com.ms1881.utils.date

/*
 * Function forms of the timestamp extensions, for callers that pass the timestamp as an argument.
 */

@JvmName("isTimestampPassedOf")
fun isTimestampPassed(timestamp: Long): Boolean = timestamp.isTimestampPassed()

@JvmName("asRelativeReadableStringOf")
fun asRelativeReadableString(timestamp: Long): String = timestamp.asRelativeReadableString()
