/*
 * Exposes nearby search suggestions by passing the request straight to the feature-set local
 * source, with no caching or filtering.
 */
package com.ms1881.home.tabs.nearby.data

import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource

class NearbySuggestionsRepository(private val localSource: MSFeatureSetLocalSource) {

    suspend fun getSuggestions(): List<String> = localSource.getNearbySuggestions()
}
