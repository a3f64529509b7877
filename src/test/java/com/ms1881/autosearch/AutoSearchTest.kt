package com.ms1881.autosearch

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.preference.TwoStatePreference
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.autosearch.callerId.CallerIdReceiver
import com.ms1881.autosearch.callerId.CallerIdService
import com.ms1881.autosearch.callerId.CallerIdState
import com.ms1881.autosearch.sms.IncomingSmsReceiver
import com.ms1881.autosearch.sms.SmsIdService
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.mainmenu.awaitMain
import com.ms1881.mainmenu.idleMain
import com.ms1881.mainmenu.openSettings
import com.tortevio.permissions.external.PermissionConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import stubs.server.DirectoryServer
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Caller ID and SMS ID from the telephony broadcasts to the manifest's receivers, for a user
 * registered at the stand-in server, whose directory has Kari Nordvik on +4791234567.
 */
@RunWith(RobolectricTestRunner::class)
class AutoSearchTest {

    @get:Rule
    val appRule = AppRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: DirectoryServer

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(*(PermissionConstants.AUTO_SEARCH_PERMISSIONS + PermissionConstants.SMS_PERMISSIONS).toTypedArray())
        server = registerAtStandIn()
    }

    private val services = mutableListOf<ServiceController<*>>()

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        server.stop()
    }

    @Test
    fun ringingUnknownNumberShowsTheServersNameAndTheMissedCallIsNotified() {
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, KARI), CallerIdReceiver::class.java)
        val service = startedService(CallerIdService::class.java)
        val name = service.callerIdLayout.findViewById<TextView>(R.id.name_label)
        awaitMain { name.text.isNotEmpty() }

        assertEquals("Kari Nordvik", name.text.toString())
        val stored = runBlocking { getKoin().get<ContactsLocalSource>().getContactsWithNumber(PhoneNumber.from(KARI).number) }
        assertEquals(listOf("Kari Nordvik"), stored.map { it.msEntry.displayName })

        // Hung up without answering.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, KARI), CallerIdReceiver::class.java)
        assertEquals(listOf("Tapt anrop fra Kari Nordvik"), notificationTitles())
    }

    @Test
    fun knownDeviceContactAndAutosearchSwitchedOffStartNoLookup() {
        // A device contact, as the contact sync stores it.
        runBlocking {
            getKoin().get<ContactsLocalSource>().syncLocal(listOf(ContactInfo(
                MSEntry(localId = 7, displayName = "Ola"), null, emptyList(), listOf(PhoneNumber.from(OLA)), emptyList(), emptyList()
            )))
        }
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, OLA), CallerIdReceiver::class.java)
        assertNull(shadowOf(app).nextStartedService)

        val (_, screen) = openSettings(R.id.autosearch_btn)
        screen.findPreference<TwoStatePreference>(app.getString(R.string.preference_key_autosearch_enabled))!!.performClick()
        idleMain()
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, KARI), CallerIdReceiver::class.java)
        broadcast(smsFromKari(), IncomingSmsReceiver::class.java)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun smsFromUnknownNumberPostsTheNotificationWithTheFoundName() {
        broadcast(smsFromKari(), IncomingSmsReceiver::class.java)
        startedService(SmsIdService::class.java)
        awaitMain { notificationTitles().isNotEmpty() }

        assertEquals(listOf("SMS fra Kari Nordvik"), notificationTitles())
    }

    @Test
    fun outgoingCallIsLookedUpWithTheNumberTheBroadcastCarries() {
        broadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, KARI), CallerIdReceiver::class.java)
        startedService(CallerIdService::class.java)
        awaitMain { CallerIdService.currentState.contactInfo != null }

        assertTrue(CallerIdService.currentState is CallerIdState.Outgoing)
    }

    @Test
    fun withoutTokenTheServicesStopThemselvesAndLookNothingUp() {
        getKoin().get<TokenLocalSource>().removeToken()
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, KARI), CallerIdReceiver::class.java)
        broadcast(smsFromKari(), IncomingSmsReceiver::class.java)

        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            for (service in listOf(startedService(CallerIdService::class.java), startedService(SmsIdService::class.java))) {
                idleMain()
                assertTrue(shadowOf(service).isStoppedBySelf)
                assertEquals(0, (service as CoroutineScope).coroutineContext[Job]!!.children.count())
            }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    private fun phoneState(state: String, number: String) =
        Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state)
            .putExtra("incoming_number", number)

    /**
     * SMS_RECEIVED with one 3GPP SMS-DELIVER PDU from +4791234567 (number in swapped BCD), text
     * "Hi".
     */
    private fun smsFromKari() =
        Intent("android.provider.Telephony.SMS_RECEIVED")
            .putExtra("pdus", arrayOf<Any>(hex("00040A917419325476000052215121000000" + "02C834")) as Serializable)
            .putExtra("format", "3gpp")

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    /** Sends to the manifest's receivers and waits until the receiver's async work is done. */
    private fun broadcast(intent: Intent, receiver: Class<out BroadcastReceiver>) {
        app.sendBroadcast(intent)
        idleMain()
        val instance = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.first { receiver.isInstance(it) }
        Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(instance).originalPendingResult).future.get(10, TimeUnit.SECONDS)
        idleMain()
    }

    /** Runs the service the receiver started, as the system would; it is destroyed after the test. */
    private fun <T : Service> startedService(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedService
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).also { services += it }.get()
    }

    private fun notificationTitles() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .allNotifications.mapNotNull { it.extras.getString(Notification.EXTRA_TITLE) }

    companion object {
        const val KARI = "+4791234567"
        const val OLA = "+4792345678"
    }
}
