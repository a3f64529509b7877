/*
 * Wraps Firebase Analytics and Crashlytics behind one object: init stores the Analytics instance
 * and applies the user id to both services. Analytics calls made before init do nothing, because
 * the instance is held as nullable and called with the safe-call operator. Logger sends log
 * messages, custom keys and non-fatal exceptions to Crashlytics.
 */
package com.ms1881.analytics.google

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object Firebase {
    fun init(context: Context, userId: String) {
        Analytics.init(context)
        setUserId(userId)
    }

    fun setUserId(userId: String) {
        // A blank id is ignored, so an id that was set earlier stays in place.
        if (userId.isBlank())
            return

        Analytics.setUserId(userId)
        Logger.setUserId(userId)
    }

    object Analytics {
        internal var analytics: FirebaseAnalytics? = null

        fun init(context: Context) {
            analytics = FirebaseAnalytics.getInstance(context.applicationContext)
        }

        fun setUserId(userId: String) {
            analytics?.setUserId(userId)
        }

        fun logEvent(eventKey: String, bundle: Bundle?) {
            analytics?.logEvent(eventKey, bundle)
        }
    }

    object Logger {
        fun setUserId(userId: String) = FirebaseCrashlytics.getInstance().setUserId(userId)

        fun setKey(key: String, value: Any) {
            // Values of any other type fall through the when and are not recorded.
            when (value) {
                is String -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Int -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Double -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Float -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Boolean -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }
        }

        fun v(tag: String, msg: String) = log(Log.VERBOSE, tag, msg)
        fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)
        fun i(tag: String, msg: String) = log(Log.INFO, tag, msg)
        fun w(tag: String, msg: String) = log(Log.WARN, tag, msg)
        fun e(tag: String, msg: String, e: Throwable? = null) {
            if (e == null) {
                log(Log.ERROR, tag, msg)
            } else {
                // When a throwable is given, its stack trace is appended after a newline so it
                // lands in the same log entry.
                log(Log.ERROR, tag, "$msg \n ${Log.getStackTraceString(e)}")
            }
        }

        private fun log(priority: Int, tag: String, msg: String) {
            FirebaseCrashlytics.getInstance().log(msg)
        }

        fun nonFatalException(tag: String, msg: String = "", e: Throwable? = null) {
            if (msg.isNotBlank()) {
                e(tag, msg)
            }

            // If no throwable is given, a plain Exception carrying msg is recorded instead. A call
            // with only a message therefore still creates a non-fatal report.
            FirebaseCrashlytics.getInstance().recordException(
                e ?: Exception(msg)
            )
        }
    }
}
