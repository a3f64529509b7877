/*
 * Reads the Play install referrer, stores its utm_source through InstallReferrerLocalSource and
 * hands the raw referrer to Adjust. The connection is asynchronous: the listener handles the
 * result and then closes the client, so referrerClient is only usable between
 * fetchAndStoreInstallReferrer and that callback. hasInstallReferrerLocally lets callers skip the
 * fetch once a value has been saved.
 */
package com.ms1881.analytics.installReferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.ms1881.analytics.adjust.AdjustAnalyticsManager
import com.ms1881.utils.communication.DeviceUtils
import java.net.URLDecoder

class InstallReferrerInteractor(private val localSource: InstallReferrerLocalSource) {

    lateinit var referrerClient: InstallReferrerClient

    fun hasInstallReferrerLocally() = localSource.getInstallReferrerSource().isNotBlank()

    fun fetchAndStoreInstallReferrer(context: Context) {
        // When this check is true, the method returns before connecting, so nothing is stored and
        // hasInstallReferrerLocally stays false.
        if (DeviceUtils.isCurrentDeviceHmsOnly(context)) {
            return
        }
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                val responseMessage = "onInstallReferrerSetupFinished($responseCode)"

                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            val details: ReferrerDetails = referrerClient.installReferrer
                            val url = details.installReferrer
                            val parsedUrl = parseUrl(url)
                            val logString = "Url: $url, -> $parsedUrl"

                            localSource.saveInstallReferrerSource(parsedUrl)

                            //Send referrer to Adjust Library
                            AdjustAnalyticsManager.setReferrer(url, context)
                        } catch (ex: Exception) {
                            // ignored
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // Saving the literal text null marks the referrer as handled, which makes
                        // hasInstallReferrerLocally true. Other failure codes store nothing, so a
                        // later call can retry.
                        localSource.saveInstallReferrerSource("null")
                    }
                }

                // Runs for every response code, including an OK case whose read failed above.
                try {
                    referrerClient.endConnection()
                } catch (ex: Exception) {
                    // ignored
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    // Extracts the utm_source value from the URL-decoded referrer string
    private fun parseUrl(url: String): String {
        val decode = URLDecoder.decode(url, "UTF-8")
        val sourceParam = "utm_source="
        // Example: utm_source%3Dgoogle%26utm_medium%3Dcpc decodes to
        // utm_source=google&utm_medium=cpc. start then lands just past utm_source= and end at the
        // &, giving google. With no & the value runs to the end of the string, and an empty value
        // returns "".
        val index = decode.indexOf(sourceParam)
        if (decode != null && decode.contains(sourceParam)) {
            val start = index + sourceParam.length
            var end = decode.indexOf("&", start)
            if (end < start)
                end = decode.length
            if (end > start)
                return decode.substring(start, end)
        }
        return ""
    }
}
