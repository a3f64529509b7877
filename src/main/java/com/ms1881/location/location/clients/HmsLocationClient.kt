/*
 * Backs XmsLocationClient with the Huawei fused client. Each call returns a new, separately
 * registered LiveData.
 */
package com.ms1881.location.location.clients

import android.location.Location

import androidx.lifecycle.LiveData

import com.huawei.hms.location.FusedLocationProviderClient

internal class HmsLocationClient constructor(private val client: FusedLocationProviderClient) : XmsLocationClient {
    override fun observeLocationChanges(): LiveData<Location> = HmsLiveDataLocationProvider(client)

    companion object
}
