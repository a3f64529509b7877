/*
 * Autocomplete reply whose status MSResponseBodyConverter checks after parsing.
 */
package com.ms1881.core.data.network.entities

data class TAutoCompleteResponse(
    val results: List<TAutoCompleteContact>
) : TStatusResponse()
