/*
 * Runs a receiver's work in a coroutine while the broadcast is held open, so the work may outlast
 * onReceive.
 */
package com.ms1881.utils.android

import android.content.BroadcastReceiver
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the broadcast alive (goAsync) while the block runs in a coroutine, and finishes it when the
 * block ends, also on failure. A failure is logged under the operation's name.
 */
fun BroadcastReceiver.goAsyncCo(operationName: String, block: suspend CoroutineScope.() -> Unit) {
    val pendingResult = goAsync()
    // A new scope for each call, tied to no lifecycle; IO is the dispatcher for the block.
    CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName(operationName)).launch {
        try {
            block()
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than logged as a failure.
            throw e
        } catch (e: Exception) {
            Log.e(operationName, "Receiver work failed", e)
        } finally {
            // Runs on every exit of the block, so the held broadcast is released whether the block
            // finished, failed or was cancelled.
            pendingResult?.finish()
        }
    }
}
