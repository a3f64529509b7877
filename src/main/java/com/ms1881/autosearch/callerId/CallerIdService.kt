/*
 * Shows a caller-ID overlay window for a phone number delivered in this foreground Android
 * service's start intent. onCreate posts the foreground notification when one is available, then
 * runs start-up checks (stored token, permissions, roaming setting) and either stops the service
 * or builds the overlay layout. onStartCommand records the number as incoming or outgoing in
 * companion-level state that other code reads through currentState. It then launches a lookup
 * coroutine on the main dispatcher, passing this service along. onDestroy removes the overlay,
 * resets the state to NotRunning and cancels every coroutine launched from this scope.
 */
package com.ms1881.autosearch.callerId

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.analytics.RemoteReporter1881.Analytics
import com.ms1881.analytics.RemoteReporter1881.Logger
import com.ms1881.autosearch.AutoSearchUtils
import com.ms1881.autosearch.CallerIdNotificationUtils
import com.ms1881.autosearch.callerId.domain.CallerIdLookup
import com.ms1881.autosearch.callerId.ui.CallerIdLayout
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.ms_feature.data.MSFeatureSetRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

class CallerIdService : Service(), CoroutineScope {

    companion object {
        private const val TAG = "CallerIdService"
        private const val NOTIFICATION_CALLER_ID_ID = 43002
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        private const val EXTRA_IS_OUTGOING = "EXTRA_IS_OUTGOING"

        /**
         * Kept in the companion so it is readable without a service instance; only this class
         * writes it.
         */
        private var state: CallerIdState = CallerIdState.NotRunning
        val currentState: CallerIdState get() = state

        /**
         * isOutgoing defaults to false, so callers for incoming calls can omit it and the service
         * treats the number as incoming.
         */
        fun createLaunchIntent(launchingContext: Context, phoneNumber: String, isOutgoing: Boolean = false): Intent {
            val intent = Intent(launchingContext, CallerIdService::class.java)
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            intent.putExtra(EXTRA_IS_OUTGOING, isOutgoing)
            return intent
        }
    }

    /**
     * A SupervisorJob, so one failing lookup does not cancel others; cancelling it in onDestroy
     * ends any lookup still running.
     */
    private val parentJob: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext get() = parentJob + Dispatchers.Main

    /**
     * Set only when every start-up check passes, which is why performCallerId tests isInitialized
     * before launching a lookup.
     */
    lateinit var callerIdLayout: CallerIdLayout
    private lateinit var windowManager: WindowManager

    internal val lookup: CallerIdLookup by inject()
    internal val tokenSource: TokenLocalSource by inject()
    private val prefLocalSource: PreferenceLocalSource by inject()
    internal val featureRepo: MSFeatureSetRepository by inject()

    override fun onCreate() {
        super.onCreate()
        // A null notification skips startForeground entirely.
        CallerIdNotificationUtils.getCallerIdNotification(this)?.also {
            startForeground(NOTIFICATION_CALLER_ID_ID, it)
        }

        when {
            // Checks run in order and only the first failure is logged and reported; for example,
            // an unregistered user who is also roaming is reported as "Not registered" only.
            tokenSource.getToken().isBlank() -> {
                Logger.w(TAG, "Failed to start CallerId: notRegistered")
                Analytics.callerIdFailedToStart("Not registered")
                stopSelf()
            }
            PermissionController.isMissingPermissions(this, PermissionConstants.AUTO_SEARCH_PERMISSIONS) -> {
                Logger.w(TAG, "Failed to start CallerId: missing Permissions")
                Analytics.callerIdFailedToStart("Missing permissions")
                stopSelf()
            }
            // Roaming blocks start-up only while roaming search is disabled in preferences.
            AutoSearchUtils.isRoaming(this) && !prefLocalSource.getAutoSearchRoamingEnabled() -> {
                Logger.w(TAG, "Failed to start CallerId: roaming search not enabled")
                Analytics.callerIdFailedToStart("Roaming disabled")
                stopSelf()
            }
            else -> createCallerIdOverlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the checks failed, windowManager was never set; the resulting exception is caught and
        // logged inside removeCallerIdOverlay.
        removeCallerIdOverlay()
        state = CallerIdState.NotRunning
        parentJob.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent without extras or without a phone number leaves the state unchanged and starts
        // no lookup.
        intent?.extras?.also { _ ->
            val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER)
            phoneNumber?.also {
                // A missing outgoing flag falls back to false, giving an Incoming state.
                state = if (intent.getBooleanExtra(EXTRA_IS_OUTGOING, false)) {
                    CallerIdState.Outgoing(it)
                } else {
                    CallerIdState.Incoming(it)
                }
                performCallerId(it)
            }
        } ?: return super.onStartCommand(intent, flags, startId)

        return super.onStartCommand(intent, flags, startId)
    }

    private fun createCallerIdOverlay() {
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        callerIdLayout = CallerIdLayout(this)

        // Gravity is applied only to a layout not yet attached to a parent.
        if (callerIdLayout.parent == null) {
            // Any stored position other than "Topp" or "Bunn" centres the overlay vertically.
            val gravity = when (prefLocalSource.getAutoSearchPosition()) {
                "Topp" -> Gravity.TOP
                "Bunn" -> Gravity.BOTTOM
                else -> Gravity.CENTER_VERTICAL
            }
            callerIdLayout.setGravityParams(gravity)
        }
    }

    fun displayCallerIdOverlay(statusText: String) {
        addCallerIdOverlay()
        callerIdLayout.setStatusText(statusText)
        // Closing removes the view and stops the service; onDestroy then tries removal again, and
        // that second attempt's exception is caught and logged.
        callerIdLayout.enableCloseButton {
            removeCallerIdOverlay()
            stopSelf()
        }
    }

    private fun addCallerIdOverlay() {
        try {
            // addView throws when the view is already attached, for example when this is called
            // twice, so the fallback reapplies its layout params instead.
            windowManager.addView(callerIdLayout, callerIdLayout.layoutParams)
        } catch (e: Exception) {
            Logger.w(TAG, "Failed to add overlayView -> ${e.message}")
            windowManager.updateViewLayout(callerIdLayout, callerIdLayout.layoutParams)
        }
    }

    private fun removeCallerIdOverlay() {
        try {
            windowManager.removeView(callerIdLayout)
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to remove overlayView -> ${e.message}")
        }
    }

    fun updateCallerIdOverlay(statusText: String) {
        try {
            callerIdLayout.setStatusText(statusText)
        } catch (e: Exception) {
            Logger.w(TAG, "Failed to update overlayView -> ${e.message}")
        }
    }

    private fun performCallerId(phoneNumber: String) {
        // A failed start-up check stopped the service before the overlay existed: no lookup.
        if (!::callerIdLayout.isInitialized) return
        // Each start command launches a new lookup in this scope; earlier lookups keep running
        // until the service is destroyed.
        launch { callerIdPerformLookup(phoneNumber, this@CallerIdService) }
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
