/*
 * Runs one caller-ID lookup against the service: the overlay is shown with a searching text before
 * the network call, then the result either fills the overlay layout or becomes a one-line message.
 * Each outcome, including cancellation, is sent to analytics with a short reason.
 */
package com.ms1881.autosearch.callerId

import com.ms1881.R
import com.ms1881.analytics.RemoteReporter1881.Analytics
import com.ms1881.analytics.RemoteReporter1881.Logger
import com.ms1881.core.data.network.exceptions.ActivationRequiredException
import com.ms1881.core.data.network.exceptions.CommException
import com.ms1881.core.data.network.exceptions.MandatoryUpdateException
import com.ms1881.core.data.network.exceptions.RequestExecutorException
import com.ms1881.core.entities.PhoneNumber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

private const val TAG = "CallerIdPerformLookup"

/**
 * Shows the overlay with a status text, looks the number up and fills the overlay with the result.
 * The result is kept on the service's state, so the call's end can name the caller. Runs on the
 * service's main scope; a failed lookup leaves an error text on the overlay.
 */
suspend fun callerIdPerformLookup(phoneNumber: String, service: CallerIdService) {
    // Read once, before the lookup suspends, so the result and analytics go to the state of the
    // call that started the lookup even if currentState is replaced meanwhile.
    val state = CallerIdService.currentState
    service.displayCallerIdOverlay(service.getString(R.string.caller_id_status_searching))
    try {
        // The flag is true only for an Outgoing state; Incoming and NotRunning both pass false.
        val info = service.lookup(phoneNumber, state is CallerIdState.Outgoing)
        if (info != null) {
            state.contactInfo = info
            service.callerIdLayout.populate(PhoneNumber.from(phoneNumber), info)
            Analytics.callerIdResult(state, true, "Info found")
        } else {
            service.updateCallerIdOverlay(service.getString(R.string.search_dialog_no_hits_info))
            Analytics.callerIdResult(state, false, "No entry")
        }
    } catch (e: CancellationException) {
        Logger.e(TAG, "Cancellation while performing callerId: ", e)
        Analytics.callerIdResult(state, false, "Cancelled")
        // Caught before the general Exception branch and rethrown, so the coroutine still ends as
        // cancelled instead of showing an error text.
        throw e
    } catch (e: Exception) {
        Logger.e(TAG, "Error while performing callerId: ", e)
        val reason = when (e) {
            is CommException -> "Comm. error"
            is ActivationRequiredException -> "Activation required"
            is MandatoryUpdateException -> "Mandatory upgrade"
            is RequestExecutorException -> "Request error"
            is TimeoutException -> "Timeout"
            else -> "Unknown error"
        }
        Analytics.callerIdResult(state, false, reason)
        // Only a CommException gets the network text; every other failure, timeouts included,
        // shows the generic message.
        val message = if (e is CommException) R.string.error_network else R.string.error_unknown_message
        service.updateCallerIdOverlay(service.getString(message))
    }
}
