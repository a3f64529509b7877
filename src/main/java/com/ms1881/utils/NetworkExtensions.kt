/*
 * Answers whether the device can reach the internet, using network capabilities where available
 * and the older NetworkInfo state otherwise.
 */
package com.ms1881.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * True when the active network offers internet access. Where the network's capabilities are not
 * known, the active network's connected state decides.
 */
@Suppress("DEPRECATION")
fun Context.hasNetworkConnectivity(): Boolean {
    // Without the service, the answer is false.
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    // activeNetwork and getNetworkCapabilities exist only from API 23 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        manager.getNetworkCapabilities(manager.activeNetwork)?.let {
            return it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
    // A null NetworkInfo (no active network) gives false.
    return manager.activeNetworkInfo?.isConnected == true
}
