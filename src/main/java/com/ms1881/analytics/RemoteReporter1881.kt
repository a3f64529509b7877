/*
 * Routes the app's analytics events, user id and log output to one backend, Huawei or Firebase,
 * chosen by isHmsDevice; Adjust also receives app events that come with a token. init must run
 * first: it starts Adjust, then starts the chosen backend with the subscription id cut from the
 * token. The nested Analytics object builds a Bundle for each event and sends it to that backend.
 * Logger forwards keys, log lines and non-fatal exceptions to the Firebase logger. Every call
 * checks isHmsDevice again rather than storing the choice.
 */
package com.ms1881.analytics

import android.content.Context
import android.os.Bundle
import com.ms1881.analytics.adjust.AdjustAnalyticsManager
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.analytics.google.Firebase
import com.ms1881.analytics.huawei.HuaweiReporter
import com.ms1881.autosearch.callerId.CallerIdState
import com.ms1881.utils.DeviceType
import com.ms1881.utils.communication.DeviceUtils
import java.util.Locale

object RemoteReporter1881 {
  private var device: DeviceType = DeviceType.UNKNOWN

  /**
   * Adjust is started before either backend on both branches, and the backend receives only the
   * subscription id, not the full token.
   */
  fun init(context: Context, token: String = "") {
    AdjustAnalyticsManager.init(context)
    device = DeviceUtils.getCurrentDeviceType(context)
    if (isHmsDevice()) {
      initHuaweiAnalytics(context, token)
    } else {
      initGoogleAnalytics(context, token)
    }
  }

  /**
   * Can be called after init, for example once a token becomes available, to set the user id on
   * whichever backend is active. The id is cut from the token the same way init cuts it.
   */
  fun setUserIdFromToken(token: String) {
    val userId = extractSubscriptionIdFromToken(token)

    if (isHmsDevice()) {
      HuaweiReporter.setUserId(userId)
    } else {
      Firebase.setUserId(userId)
    }
  }

  private fun initGoogleAnalytics(context: Context, token: String) {
    val subscriptionId = extractSubscriptionIdFromToken(token)
    Firebase.init(context, subscriptionId)
  }

  private fun initHuaweiAnalytics(context: Context, token: String) {
    val subscriptionId = extractSubscriptionIdFromToken(token)
    HuaweiReporter.init(context, subscriptionId)
  }

  // The subscription id is the part of the token before the first '#'.
  private fun extractSubscriptionIdFromToken(token: String): String {
    // split always returns at least one element, so getOrNull(0) is never null here and a token
    // with no '#' comes back whole. For "1234#abc#x" the result is "1234".
    return token.split("#").getOrNull(0) ?: ""
  }

  private fun isHmsDevice(): Boolean {
    return false
  }

  object Analytics {
    private const val EVENT_CALLER_ID_OUTGOING_CALL_RESULT: String =
      "autosearch_outgoing_call_result"
    private const val EVENT_CALLER_ID_INCOMING_SMS_RESULT: String = "autosearch_incoming_sms_result"
    private const val EVENT_CALLER_ID_INCOMING_CALL_RESULT: String =
      "autosearch_incoming_call_result"
    private const val EVENT_CALLER_ID_DID_NOT_START: String = "autosearch_did_not_start"
    private const val EVENT_SMS_ID_DID_NOT_START: String = "autosearch_sms_did_not_start"

    private const val LABEL_SUCCESS = "success"
    private const val LABEL_REASON = "reason"

    /**
     * Sends a "screen_view" event whose bundle holds screen_name and screen_class.
     */
    fun screenView(screenName: String, screenClass: String) {
      Bundle().also {
        it.putString("screen_name", screenName)
        it.putString("screen_class", screenClass)

        if (isHmsDevice()) {
          HuaweiReporter.logEvent("screen_view", it)
        } else {
          Firebase.Analytics.logEvent("screen_view", it)
        }
      }
    }

    /**
     * Incoming and Outgoing states are logged under separate event names, but both use the same
     * bundle layout: a success boolean and an optional reason.
     */
    fun callerIdResult(callerIdState: CallerIdState, success: Boolean, reason: String? = null) {
      when (callerIdState) {
        is CallerIdState.Incoming -> callerIdResultIncoming(success, reason)
        is CallerIdState.Outgoing -> callerIdResultOutgoing(success, reason)
      }
    }

    private fun callerIdResultIncoming(success: Boolean, reason: String? = null) {

      Bundle().also {
        it.putBoolean(LABEL_SUCCESS, success)
        // reason is added only when it is non-null, so a missing reason leaves the key out of the
        // event instead of storing null.
        reason?.let { r -> it.putString(LABEL_REASON, r) }

        if (isHmsDevice()) {
          HuaweiReporter.logEvent(EVENT_CALLER_ID_INCOMING_CALL_RESULT, it)
        } else {
          Firebase.Analytics.logEvent(EVENT_CALLER_ID_INCOMING_CALL_RESULT, it)
        }
      }
    }

    private fun callerIdResultOutgoing(success: Boolean, reason: String? = null) {

      Bundle().also {
        it.putBoolean(LABEL_SUCCESS, success)
        reason?.let { r -> it.putString(LABEL_REASON, r) }

        if (isHmsDevice()) {
          HuaweiReporter.logEvent(EVENT_CALLER_ID_OUTGOING_CALL_RESULT, it)
        } else {
          Firebase.Analytics.logEvent(EVENT_CALLER_ID_OUTGOING_CALL_RESULT, it)
        }
      }
    }


    /**
     * SMS results use the same success/reason bundle as call results, under their own event name.
     */
    fun callerIdResultSms(success: Boolean, reason: String? = null) {
      Bundle().also {
        it.putBoolean(LABEL_SUCCESS, success)
        reason?.let { r -> it.putString(LABEL_REASON, r) }
        if (isHmsDevice()) {
          HuaweiReporter.logEvent(EVENT_CALLER_ID_INCOMING_SMS_RESULT, it)
        } else {
          Firebase.Analytics.logEvent(EVENT_CALLER_ID_INCOMING_SMS_RESULT, it)
        }
      }
    }

    /**
     * Unlike the result events, the start-failure events carry only a reason, and that reason is
     * required.
     */
    fun callerIdFailedToStart(reason: String) {
      Bundle().also {
        it.putString(LABEL_REASON, reason)
        if (isHmsDevice()) {
          HuaweiReporter.logEvent(EVENT_CALLER_ID_DID_NOT_START, it)
        } else {
          Firebase.Analytics.logEvent(EVENT_CALLER_ID_DID_NOT_START, it)
        }
      }
    }

    fun smsIdFailedToStart(reason: String) {
      Bundle().also {
        it.putString(LABEL_REASON, reason)
        if (isHmsDevice()) {
          HuaweiReporter.logEvent(EVENT_SMS_ID_DID_NOT_START, it)
        } else {
          Firebase.Analytics.logEvent(EVENT_SMS_ID_DID_NOT_START, it)
        }
      }
    }

    /**
     * The event name is the enum constant's name lowercased with the default locale, so a constant
     * named SEARCH_DONE is logged as "search_done". The bundle may be null. Adjust receives only
     * the token, never the bundle, and only when a token is given.
     */
    fun logAppEvent(eventKey: LogEvent, bundle: Bundle? = null, token: EventToken? = null) {
      if (isHmsDevice()) {
        HuaweiReporter.logEvent(eventKey.name.lowercase(Locale.getDefault()), bundle)
      } else {
        Firebase.Analytics.logEvent(eventKey.name.lowercase(Locale.getDefault()), bundle)
      }
      token?.let { AdjustAnalyticsManager.logEvent(it) }
    }
  }

  /**
   * Forwards custom keys, log lines and non-fatal exceptions to Firebase.Logger. The KEY_
   * constants name custom keys meant for setKey.
   */
  object Logger {
    // Keys
    const val KEY_IS_REGISTERED = "IsRegistered"
    const val KEY_IS_WHITE_LISTED = "isWhiteListed"
    const val KEY_CURRENT_PHONE_STATE = "CurrentPhoneState"
    const val KEY_CUSTOM_OPTIMIZER_FOUND = "CustomOptimizerFound"

    /**
     * value is passed untyped to Firebase.Logger.setKey, so which types are accepted depends on
     * that method.
     */
    fun setKey(key: String, value: Any) {
      if (isHmsDevice()) {
        "setKey(key:$key, value:$value)"
      } else {
        Firebase.Logger.setKey(key, value)
      }
    }

    fun v(tag: String, msg: String) {
      if (isHmsDevice()) {
        "v(tag:$tag, msg:$msg)"
      } else {
        Firebase.Logger.v(tag, msg)
      }
    }

    fun d(tag: String, msg: String) {
      if (isHmsDevice()) {
        "d(tag:$tag, msg:$msg)"
      } else {
        Firebase.Logger.d(tag, msg)
      }
    }

    fun i(tag: String, msg: String) {
      if (isHmsDevice()) {
        "i(tag:$tag, msg:$msg)"
      } else {
        Firebase.Logger.i(tag, msg)
      }
    }

    fun w(tag: String, msg: String) {
      if (isHmsDevice()) {
        "w(tag:$tag, msg:$msg)"
      } else {
        Firebase.Logger.w(tag, msg)
      }
    }

    /**
     * The throwable is optional and is forwarded together with the tag and message.
     */
    fun e(tag: String, msg: String, e: Throwable? = null) {
      if (isHmsDevice()) {
        "e(tag:$tag, msg:$msg)"
      } else {
        Firebase.Logger.e(tag, msg, e)
      }
    }

    /**
     * msg defaults to an empty string, so a tag and a throwable are enough to report a non-fatal
     * exception.
     */
    fun nonFatalException(tag: String, msg: String = "", e: Throwable? = null) {
      if (isHmsDevice()) {
        "nonFatal(tag:$tag, msg:$msg)"
      } else {
        Firebase.Logger.nonFatalException(tag, msg, e)
      }
    }
  }
}
