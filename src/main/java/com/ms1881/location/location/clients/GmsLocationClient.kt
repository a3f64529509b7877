/*
 * Backs XmsLocationClient with the Google fused client. Each call builds a new LiveData, with its
 * own request and callback.
 */
package com.ms1881.location.location.clients

import android.location.Location

import androidx.lifecycle.LiveData

import com.google.android.gms.location.FusedLocationProviderClient

internal class GmsLocationClient constructor(private val client: FusedLocationProviderClient) : XmsLocationClient {
    override fun observeLocationChanges(): LiveData<Location> = GmsLiveDataLocationProvider(client)

    companion object
}
