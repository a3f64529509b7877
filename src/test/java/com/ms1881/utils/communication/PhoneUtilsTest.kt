/*
 * Checks that PhoneUtils.sendRegistrationSms sends the given token as the text to the registration
 * number, and that the send result reaches an SmsBroadcastReceiver registered for the SMS_SENT
 * action through the SMS's sent intent.
 */
package com.ms1881.utils.communication

import com.ms1881.AppRule
import org.junit.Rule
import android.app.Activity
import android.content.IntentFilter
import android.os.Looper
import android.telephony.SmsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneUtilsTest {

    @get:Rule
    val appRule = AppRule()

    @Test
    fun registrationSmsCarriesTheTokenAndReportsOnSmsSent() {
        val context = RuntimeEnvironment.getApplication()
        // Stays null until the receiver's callback runs, so the final assertion fails if the
        // broadcast never arrives.
        var status: Int? = null
        context.registerReceiver(SmsBroadcastReceiver { status = it }, IntentFilter("SMS_SENT"))

        PhoneUtils.sendRegistrationSms(context, "prereg-token-42")

        val sms = shadowOf(context.getSystemService(SmsManager::class.java)).lastSentTextMessageParams
        assertEquals(PhoneUtils.REGISTRATION_SMS_NUMBER, sms.destinationAddress)
        assertEquals("prereg-token-42", sms.text)

        // The radio reports the send result through the sent intent, which reaches the receiver.
        sms.sentIntent.send(context, Activity.RESULT_OK, null)
        // The broadcast is queued on the main looper, and idling that looper delivers it before
        // status is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, status)
    }
}
