/*
 * Reacts to telephony broadcasts by starting or stopping CallerIdService, so that a caller ID
 * lookup runs for the current call. onReceive runs asynchronously through goAsyncCo and reads the
 * number from the extra that matches the action. It then sends PHONE_STATE changes to the idle,
 * ringing and off-hook handlers, or handles an outgoing-call broadcast directly. The shared
 * isOutgoingCall flag is set by an outgoing broadcast, read when the call goes off hook, and
 * cleared when the phone returns to idle. Every start goes through performCallerId, and every
 * failure to start or stop the service is reported as a non-fatal exception instead of being
 * thrown.
 */
package com.ms1881.autosearch.callerId

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.StringUtils
import com.ms1881.utils.android.goAsyncCo
import com.ms1881.utils.android.updateListWidget
import com.ms1881.utils.notification.CallNotificationHandler

class CallerIdReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        goAsyncCo(operationName = "CallerIdLookup") {
            // Outgoing-call broadcasts carry the number under EXTRA_PHONE_NUMBER, and every other
            // action reads the incoming_number key, so the number can be null in either case.
            val number: String? = intent.extras?.getString(
                if (intent.action == Intent.ACTION_NEW_OUTGOING_CALL) Intent.EXTRA_PHONE_NUMBER else "incoming_number"
            )
            // The settings screens and Koin's PreferenceLocalSource use this file.
            val sharedPrefs = context.getSharedPreferences("ms_general_prefs", Context.MODE_PRIVATE)
            // A new instance wrapping the same preference file is built for each broadcast and
            // passed to the ringing and off-hook handlers.
            val preferenceLocalSource = PreferenceLocalSource(sharedPrefs, context)

            when (intent.action) {
                "android.intent.action.PHONE_STATE" -> {
                    val extra: String? = intent.extras?.getString(TelephonyManager.EXTRA_STATE)
                    // Any state other than idle, ringing or off-hook is ignored.
                    when {
                        extra == TelephonyManager.EXTRA_STATE_IDLE -> handleStateIdle(context, number)
                        extra == TelephonyManager.EXTRA_STATE_RINGING -> handleStateRinging(
                            context,
                            number,
                            preferenceLocalSource
                        )
                        extra == TelephonyManager.EXTRA_STATE_OFFHOOK -> handleStateOffHook(
                            context,
                            number,
                            preferenceLocalSource
                        )
                    }
                }
                "android.intent.action.NEW_OUTGOING_CALL" -> {
                    // Set whether or not a lookup starts, so that the off-hook handler later
                    // treats this call as outgoing.
                    isOutgoingCall.set(true)
                    if (number != null && isOutgoingCallerIdEnabled(preferenceLocalSource)) {
                        performCallerId(context, number, true)
                    }
                }
            }
        }
    }

    private suspend fun performCallerId(
        context: Context,
        phoneNumber: String,
        isOutgoingCall: Boolean
    ) {
        try {
            val contactsDb = ContactsLocalSource(MSDataBase.getDatabase(context))
            // The number is normalised with PhoneNumber.from for the contact match, but the raw
            // string is what goes into the service launch intent.
            val number = PhoneNumber.from(phoneNumber).number
            // Numbers saved as local contacts need no caller ID lookup
            val hasLocalContact: Boolean = contactsDb.getContactsWithNumber(number).run {
                // Only a contact whose entry type is LOCAL suppresses the lookup, so a number
                // stored only as another entry type still starts the service.
                isNotEmpty() && any {  contact -> contact.msEntry.msEntryType == MSEntryType.LOCAL }
            }

            if (!hasLocalContact) {
                // On API 26 and above this calls startForegroundService, so the service must
                // promote itself to the foreground promptly after it starts.
                ContextCompat.startForegroundService(
                    context,
                    CallerIdService.createLaunchIntent(context, phoneNumber, isOutgoingCall)
                )
            }
        } catch (e: Exception) {
            // Any exception, including one from the database query, is reported and swallowed, so
            // the broadcast still completes.
            RemoteReporter1881.Logger.nonFatalException(TAG, "Failed to start callerId:", e)
        }

    }

    /**
     * The launch intent only identifies CallerIdService for stopService, and the number in it does
     * not choose which instance stops.
     */
    private fun stopCallerId(
        context: Context,
        phoneNumber: String
    ) {
        try {
            context.stopService(
                CallerIdService.createLaunchIntent(
                    context,
                    phoneNumber
                )
            )
        } catch (e: Exception) {
            RemoteReporter1881.Logger.nonFatalException(TAG, "Failed to stop callerId:", e)
        }
    }

    private fun handleStateIdle(context: Context, number: String?) {
        RemoteReporter1881.Logger.v(
            TAG,
            "Received Intent[action:PHONE_STATE_CHANGED, state:IDLE, isOutgoing:$isOutgoingCall, number:${StringUtils.getLogSafeNumber(
                number
            )}]"
        );
        RemoteReporter1881.Logger.setKey("CurrentPhoneState", "Idle")

        val callerIdState = CallerIdService.currentState

        // If the service still holds an Incoming state when the phone goes idle, the call is
        // registered as missed, gated by the injected prefs rather than by the per-broadcast
        // instance.
        if (callerIdState is CallerIdState.Incoming && prefs.unknownNotificationEnabled) {
            CallNotificationHandler(context, false).registerMissedCall(callerIdState.contactInfo)
        }

        // A missing number becomes an empty string, which is enough to build the stop intent.
        stopCallerId(context, number ?: "")
        // Cleared so that the next call counts as incoming unless a new outgoing broadcast
        // arrives.
        isOutgoingCall.set(false)
        updateListWidget(context)
    }

    private suspend fun handleStateRinging(
        context: Context,
        number: String?,
        preferenceLocalSource: PreferenceLocalSource
    ) {
        RemoteReporter1881.Logger.v(
            TAG,
            "Received Intent[action:PHONE_STATE_CHANGED, state:RINGING, isOutgoing:" +
                    isOutgoingCall + ", number:" +
                    StringUtils.getLogSafeNumber(number) + "]"
        );
        RemoteReporter1881.Logger.setKey("CurrentPhoneState", "Ringing")


        // Ringing without a number never starts a lookup, but the widget is still refreshed.
        if (number != null) {
            if (isIncomingCallerIdEnabled(preferenceLocalSource)) {
                performCallerId(context, number, false)
            }
        }

        updateListWidget(context)
    }

    private suspend fun handleStateOffHook(
        context: Context,
        number: String?,
        preferenceLocalSource: PreferenceLocalSource
    ) {
        RemoteReporter1881.Logger.v(
            TAG,
            "Received Intent[action:PHONE_STATE_CHANGED, state:OFF_HOOK, isOutgoing:$isOutgoingCall, number:${StringUtils.getLogSafeNumber(
                number
            )}]"
        );
        RemoteReporter1881.Logger.setKey("CurrentPhoneState", "OffHook")

        // Without a number there is no lookup, no stop and no widget refresh.
        if (number == null) return

        val callerIdState = CallerIdService.currentState
        // The call counts as outgoing when no lookup is running or the outgoing flag is set; for
        // example, an answered incoming call with its lookup running and the flag false takes the
        // else branch.
        val isOutgoingCallState =
            callerIdState is CallerIdState.NotRunning || isOutgoingCall.get()

        if (isOutgoingCallState && isOutgoingCallerIdEnabled(preferenceLocalSource)) {
            performCallerId(context, number, true)
        } else {
            // On this path the call is registered with the handler flag true, unlike the idle
            // path, and then the running lookup is stopped.
            if (preferenceLocalSource.unknownNotificationEnabled) CallNotificationHandler(context, true).registerMissedCall(callerIdState.contactInfo)
            stopCallerId(context, number)
        }

        updateListWidget(context)
    }

    /**
     * Incoming lookups follow the auto-search setting, and outgoing ones follow the separate
     * outgoing setting.
     */
    private fun isIncomingCallerIdEnabled(preferenceLocalSource: PreferenceLocalSource): Boolean {
        return preferenceLocalSource.getAutoSearchEnabled()
    }

    private fun isOutgoingCallerIdEnabled(preferenceLocalSource: PreferenceLocalSource): Boolean {
        return preferenceLocalSource.getAutoSearchOutgoingEnabled()
    }

    companion object {
        const val TAG = "CallerIdReceiver"
    }
}
