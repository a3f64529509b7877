/*
 * True for a collection holding at least one element; false for null or empty.
 */
package com.ms1881.utils.android

fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
