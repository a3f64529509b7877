/*
 * A foreground Android service that takes a phone number from its start intent, looks up caller
 * information for it and reports the outcome to analytics. onCreate checks that a non-blank token
 * exists and that roaming search is allowed; if either check fails, it sets refused and stops the
 * service. onStartCommand then launches one coroutine per start request through performCallerId.
 * That coroutine may show an SMS notification, refreshes the list widget and finally stops this
 * start id. All coroutines hang off parentJob, which onDestroy cancels.
 */
package com.ms1881.autosearch.sms

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.autosearch.AutoSearchUtils
import com.ms1881.autosearch.CallerIdNotificationUtils
import com.ms1881.autosearch.callerId.domain.CallerIdLookup
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.ActivationRequiredException
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.MandatoryUpdateException
import com.ms1881.core.data.network.exceptions.RequestExecutorException
import com.ms1881.core.entities.NumberType
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.android.updateListWidget
import com.ms1881.utils.notification.IncomingSmsNotificationHandler

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import org.koin.android.ext.android.inject

class SmsIdService : Service(), CoroutineScope {
    /**
     * Parent of every lookup coroutine; being a SupervisorJob, a failing lookup does not cancel
     * lookups launched for other start requests.
     */
    private val parentJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /**
     * Resolved lazily through Koin on first access, so none of these are fetched before onCreate
     * runs.
     */
    private val lookup: CallerIdLookup by inject()
    private val tokenSource: TokenLocalSource by inject()
    private val prefLocalSource: PreferenceLocalSource by inject()

    /**
     * Set when a start-up check stopped the service; the start command that still follows then
     * looks nothing up.
     */
    private var refused = false

    companion object {
        /**
         * The extra key must match the one onStartCommand reads, or no lookup happens.
         */
        fun createLaunchIntent(launchingContext: Context, phoneNumber: String) =
            Intent(launchingContext, SmsIdService::class.java).apply {
                putExtra("EXTRA_PHONE_NUMBER", phoneNumber)
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Goes foreground before the checks, so even a refused start shows the notification first;
        // nothing happens if the helper returns null.
        CallerIdNotificationUtils.getCallerIdNotification(this)?.let { startForeground(43002, it) }

        // An empty or whitespace-only token counts as not registered.
        val isRegistered = !tokenSource.getToken().isBlank()
        if (!isRegistered) {
            RemoteReporter1881.Logger.w("SmsIdService", "Failed to start SmsId: isRegistered:$isRegistered")
            RemoteReporter1881.Analytics.smsIdFailedToStart("Not registered")
            refused = true
            stopSelf()
            return
        }
        // Only blocks when roaming search is off; no return is needed because this is the last
        // step.
        if (AutoSearchUtils.isRoaming(this) && !prefLocalSource.autoSearchRoamingEnabled) {
            RemoteReporter1881.Logger.w("SmsIdService", "Failed to start SmsId: roaming search not enabled")
            RemoteReporter1881.Analytics.smsIdFailedToStart("Roaming disabled")
            refused = true
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no extras or a refused start, no lookup runs and stopSelf(startId) is not called
        // here; refused starts were already stopped in onCreate.
        if (intent?.extras == null || refused) {
            return super.onStartCommand(intent, flags, startId)
        }

        // A missing number extra also skips the lookup.
        intent.getStringExtra("EXTRA_PHONE_NUMBER")?.let {
            performCallerId(it, startId)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any lookup still running, which then goes through the CancellationException
        // branch and reports "Cancelled".
        parentJob.cancel()
    }

    private fun performCallerId(phoneNumber: String, startId: Int) {
        launch {
            supervisorScope {
                val parsedNumber = PhoneNumber.from(phoneNumber)
                // The lookup proceeds if the number is valid, or if its type is SERVICE even when
                // invalid. For example, an invalid number of any other type is reported as "Number
                // was 'null'" and ends this start.
                if (!parsedNumber.isValid() && parsedNumber.type != NumberType.SERVICE) {
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Number was 'null'")
                    // stopSelf(startId) stops the service only if startId is the most recent
                    // start, so an early finish does not end a lookup started later.
                    stopSelf(startId)
                    return@supervisorScope
                }
                try {
                    val info = lookup(phoneNumber, false)
                    if (info != null) {
                        RemoteReporter1881.Analytics.callerIdResultSms(true, "Info found")
                        // The notification depends on the preference, but the widget update below
                        // runs whether or not info was found.
                        if (prefLocalSource.unknownNotificationEnabled) {
                            IncomingSmsNotificationHandler(applicationContext).handleIncomingSms(info)
                        }
                    } else {
                        RemoteReporter1881.Analytics.callerIdResultSms(false, "No entry")
                    }
                    applicationContext.updateListWidget()
                } catch (e: CommException) {
                    RemoteReporter1881.Logger.e("SmsIdService", "Error while performing callerId: ", e)
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Comm. error")
                } catch (e: ActivationRequiredException) {
                    RemoteReporter1881.Logger.e("SmsIdService", "Error while performing callerId: ", e)
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Activation required")
                } catch (e: MandatoryUpdateException) {
                    RemoteReporter1881.Logger.e("SmsIdService", "Error while performing callerId: ", e)
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Mandatory upgrade")
                } catch (e: RequestExecutorException) {
                    RemoteReporter1881.Logger.e("SmsIdService", "Error while performing callerId: ", e)
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Request error")
                } catch (e: TimeoutException) {
                    RemoteReporter1881.Logger.e("SmsIdService", "Error while performing callerId: ", e)
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Timeout")
                } catch (e: CancellationException) {
                    RemoteReporter1881.Logger.e("SmsIdService", "Cancellation white performing autoSearch: ", e)
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Cancelled")
                    throw e
                } catch (e: Exception) {
                    RemoteReporter1881.Logger.e("SmsIdService", "Error while performing callerId: ", e)
                    RemoteReporter1881.Analytics.callerIdResultSms(false, "Unknown error")
                } finally {
                    // Runs after success, after every caught error and after cancellation, so
                    // every lookup releases its start id.
                    stopSelf(startId)
                }
            }
        }
    }
}
