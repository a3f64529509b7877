/*
 * Starts the Adjust SDK in production mode with an app token returned by the native getAdjustToken
 * method, then forwards event tokens and install referrers to Adjust. Call init before logging
 * events.
 */
package com.ms1881.analytics.adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

object AdjustAnalyticsManager {

    init {
        System.loadLibrary("APIKeys")
    }

    private const val TAG = "AdjustAnalyticsManager"

    external fun getAdjustToken(): String

    fun init(context: Context) {
        val appToken = getAdjustToken()
        val environment: String = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context, appToken, environment)

        Adjust.onCreate(config)
    }

    fun logEvent(token: EventToken) {
        AdjustEvent(token.toString()).apply {
            // Events the SDK reports as invalid are dropped without tracking.
            if(isValid)
                Adjust.trackEvent(this)
        }
    }

    fun setReferrer(referrer: String, context: Context){
        Adjust.setReferrer(referrer, context)
    }
}
