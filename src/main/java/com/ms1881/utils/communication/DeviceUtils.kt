/*
 * Picks which mobile services stack to treat the device as, based on a Google Play services
 * availability check, and sends one plain text SMS through the platform SmsManager.
 */
package com.ms1881.utils.communication

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.telephony.SmsManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ms1881.utils.DeviceType

object DeviceUtils {

    private fun isGmsDevice(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    private fun isHmsDevice(context: Context): Boolean {
        return false
    }

    fun isCurrentDeviceHmsOnly(context: Context): Boolean = false

    /**
     * GMS wins when Play services report SUCCESS, and GMS is also the result when neither check
     * matches.
     */
    fun getCurrentDeviceType(context: Context): DeviceType = when {
        isGmsDevice(context) -> DeviceType.GMS
        isHmsDevice(context) -> DeviceType.HMS
        else -> DeviceType.GMS
    }

    @Suppress("DEPRECATION")
    fun sendSms(context: Context, destination: String?, message: String?, sentIntent: PendingIntent?) {
        // From Android 12 the manager comes from getSystemService, and older releases use the
        // deprecated getDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(SmsManager::class.java)
                ?.sendTextMessage(destination, null, message, sentIntent, null)
        } else {
            SmsManager.getDefault()
                ?.sendTextMessage(destination, null, message, sentIntent, null)
        }
    }
}
