/*
 * Reports whether the device is on a roaming network, and answers false when no telephony service
 * is available.
 */
package com.ms1881.autosearch

import android.content.Context
import android.telephony.TelephonyManager

object AutoSearchUtils {

    fun isRoaming(context: Context): Boolean {
        val telephonyService =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                ?: return false

        return telephonyService.isNetworkRoaming
    }
}
