/*
 * Opens an external maps app for an address. Devices that only have HMS get mapapp or petalmaps
 * URIs, and all other devices get Google navigation or geo URIs. Both methods build an intent and
 * ask PackageManager whether any activity resolves it. They start it if one does, and otherwise
 * show a snackbar.
 */
package com.ms1881.utils.external

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.core.net.toUri
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.communication.DeviceUtils

object ExternalAppLauncher {

    /**
     * Starts turn-by-turn navigation to address. The address is concatenated into the URI as
     * given, without encoding.
     */
    fun launchNavigation(address: String, context: Context) {
        val intent =
            if (DeviceUtils.isCurrentDeviceHmsOnly(context)) Intent(
                Intent.ACTION_VIEW, ("mapapp://navigation" +
                        "?daddr=" + address +
                        "&language=en" +
                        "&type=drive").toUri()
            )
            else Intent(Intent.ACTION_VIEW, "google.navigation:q=$address".toUri())

        val packageManager: PackageManager = context.packageManager
        val activities: List<ResolveInfo> =
            packageManager.queryIntentActivities(intent, 0)
        // Starting an intent that nothing resolves would throw ActivityNotFoundException, so an
        // empty result leads to the snackbar instead.
        val isIntentSafe: Boolean = activities.size > 0

        if (isIntentSafe) {
            context.startActivity(intent)
        } else {
            context.showMSSnackBar("Finner ingen kartapplikasjon")
        }
    }

    /**
     * Opens a map search for address. On non-HMS devices, geo:0,0?q= means a text search rather
     * than a coordinate. setPackage limits the intent to Google Maps, so the snackbar appears
     * whenever that app is absent, even if other map apps are installed.
     */
    fun launchMap(address: String, context: Context) {
        val intent =
            if (DeviceUtils.isCurrentDeviceHmsOnly(context)) Intent(
                Intent.ACTION_VIEW,
                "petalmaps://textSearch?text=$address".toUri()
            )
            else Intent(
                Intent.ACTION_VIEW,
                "geo:0,0?q=$address".toUri()
            ).setPackage("com.google.android.apps.maps")

        val packageManager: PackageManager = context.packageManager
        val activities: List<ResolveInfo> =
            packageManager.queryIntentActivities(intent, 0)
        val isIntentSafe: Boolean = activities.size > 0

        if (isIntentSafe) {
            context.startActivity(intent)
        } else {
            context.showMSSnackBar("Finner ingen kartapplikasjon")
        }
    }
}
