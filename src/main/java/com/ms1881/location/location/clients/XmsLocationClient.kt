/*
 * Common contract for observing device location, whichever fused-location service backs it.
 */
package com.ms1881.location.location.clients

import android.location.Location

import androidx.lifecycle.LiveData

interface XmsLocationClient {
    fun observeLocationChanges(): LiveData<Location>
}
