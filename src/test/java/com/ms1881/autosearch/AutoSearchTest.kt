/*
 * Tests caller ID and SMS ID end to end under Robolectric. Each test sends a telephony broadcast
 * to the receiver declared in the manifest and waits until that receiver's async work finishes. It
 * then builds and runs the service the receiver queued, and checks that service's layout, the
 * posted notifications, the contact store or the queue of started services. Rule order resets the
 * app before registering it against the local directory server. startedService takes the next
 * queued start, so its calls must follow the broadcasts in the order the services were started.
 */
package com.ms1881.autosearch

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.preference.TwoStatePreference
import androidx.work.WorkInfo
import com.ms1881.AppRule
import com.ms1881.DeviceContacts
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.autosearch.callerId.CallerIdReceiver
import com.ms1881.autosearch.callerId.CallerIdService
import com.ms1881.autosearch.callerId.CallerIdState
import com.ms1881.autosearch.sms.IncomingSmsReceiver
import com.ms1881.autosearch.sms.SmsIdService
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.sync.LocalContactSyncWorker
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.crashesDuring
import com.ms1881.destination
import com.ms1881.launchMainActivity
import com.ms1881.mainmenu.openPreferences
import com.ms1881.runWork
import com.ms1881.textsOnScreen
import com.ms1881.waitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowLooper
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Caller ID and SMS ID from the telephony broadcasts to the manifest's receivers, for a user
 * registered at the stand-in server, whose directory has Kari Nordvik on +4791234567.
 */
@RunWith(RobolectricTestRunner::class)
class AutoSearchTest {

    /**
     * Kept as a field because tests also call its launchMain.
     */
    private val registered = RegisteredApp()

    /**
     * outerRule makes AppRule's before run first and its after run last; the other way round, the
     * reset would clear the token and features the registration just stored.
     */
    @get:Rule
    val appRule: RuleChain = RuleChain.outerRule(AppRule()).around(registered)

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each ServiceController built here is added to this list, so destroyServices destroys every
     * one after the test, whether it passed or failed.
     */
    private val services = mutableListOf<ServiceController<*>>()

    @After
    fun destroyServices() = services.forEach { it.destroy() }

    /**
     * A RINGING broadcast followed by IDLE with no OFFHOOK between them is the missed-call case.
     * The lookup result is expected both on screen and in the local contact store.
     */
    @Test
    fun ringingUnknownNumberShowsTheServersNameAndTheMissedCallIsNotified() {
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, KARI), CallerIdReceiver::class.java)
        val service = startedService(CallerIdService::class.java)
        val name = service.callerIdLayout.findViewById<TextView>(R.id.name_label)
        // The lookup finishes off the main thread; waitUntil idles the main looper between checks
        // until the label is filled in.
        waitUntil { name.text.isNotEmpty() }

        assertEquals("Kari Nordvik", name.text.toString())
        // The store is queried with the number as PhoneNumber.from normalises it, not with the raw
        // broadcast string.
        val stored = runBlocking { getKoin().get<ContactsLocalSource>().getContactsWithNumber(PhoneNumber.from(KARI).number) }
        assertEquals(listOf("Kari Nordvik"), stored.map { it.msEntry.displayName })

        // Hung up without answering.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, KARI), CallerIdReceiver::class.java)
        assertEquals(listOf("Tapt anrop fra Kari Nordvik"), notificationTitles())
    }

    @Test
    fun eachMissedCallNoticeOpensItsOwnCaller() {
        // Both numbers go through a full ring, lookup and hang-up cycle, so two missed-call
        // notices exist. The test then shows that the first caller's notice still carries its own
        // caller.
        for (number in listOf(KARI, OLA)) {
            broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, number), CallerIdReceiver::class.java)
            val name = startedService(CallerIdService::class.java).callerIdLayout.findViewById<TextView>(R.id.name_label)
            waitUntil { name.text.isNotEmpty() }
            broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, number), CallerIdReceiver::class.java)
        }
        // single fails if the first caller's notice is missing or appears twice. Sending its
        // contentIntent queues an activity start, which nextStartedActivity then takes.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "Tapt anrop fra Kari Nordvik" }.contentIntent.send()

        val details = launchMainActivity(shadowOf(app).nextStartedActivity)
        assertEquals("detailsFragment", details.destination)
        waitUntil { "Kari Nordvik" in details.textsOnScreen() }
    }

    @Test
    fun knownDeviceContactAndAutosearchSwitchedOffStartNoLookup() {
        // A contact on the device, synced as MainActivity has it synced.
        DeviceContacts().add(7, "Ola", "Nordvik", listOf(OLA))
        // The worker must report SUCCEEDED before the ring, so the device contact is already in
        // the local store when the receiver checks the number.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(LocalContactSyncWorker.getWorkRequest()))
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, OLA), CallerIdReceiver::class.java)
        // startedLookups empties the queue of started services. Because it is drained here, the
        // second check only sees starts made after this point.
        assertEquals(emptyList<String>(), startedLookups())

        val screen = registered.launchMain().openPreferences(R.id.autosearch_btn)
        // The click toggles the autosearch switch; idling the looper runs the main-thread work
        // that follows the click before the next broadcasts arrive.
        screen.findPreference<TwoStatePreference>(app.getString(R.string.preference_key_autosearch_enabled))!!.performClick()
        ShadowLooper.idleMainLooper()
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, KARI), CallerIdReceiver::class.java)
        // With autosearch off, neither a call nor an SMS may start a lookup service.
        broadcast(smsFromKari(), IncomingSmsReceiver::class.java)
        assertEquals(emptyList<String>(), startedLookups())
    }

    @Test
    fun smsFromUnknownNumberPostsTheNotificationWithTheFoundName() {
        broadcast(smsFromKari(), IncomingSmsReceiver::class.java)
        startedService(SmsIdService::class.java)
        // The SMS service reports only through a notification, so the test polls the notification
        // list instead of a view.
        waitUntil { notificationTitles().isNotEmpty() }

        assertEquals(listOf("SMS fra Kari Nordvik"), notificationTitles())
    }

    @Test
    fun smsFromANumberThatCannotBeLookedUpStopsTheService() {
        // The service is built straight from its launch intent, bypassing the receiver, with a
        // 16-digit number.
        val service = Robolectric.buildService(SmsIdService::class.java, SmsIdService.createLaunchIntent(app, "1234567890123456"))
            .create().startCommand(0, 1).also { services += it }.get()
        ShadowLooper.idleMainLooper()

        // isStoppedBySelf is true only if the service called stopSelf itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun outgoingCallIsLookedUpWithTheNumberTheBroadcastCarries() {
        // The number comes from EXTRA_PHONE_NUMBER, not from the phone-state extra used for
        // incoming calls.
        broadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, KARI), CallerIdReceiver::class.java)
        startedService(CallerIdService::class.java)
        // currentState is read from the service's companion. The state's type is checked only
        // after the lookup has filled in contactInfo.
        waitUntil { CallerIdService.currentState.contactInfo != null }

        assertTrue(CallerIdService.currentState is CallerIdState.Outgoing)
    }

    @Test
    fun withoutTokenTheServicesStopThemselvesAndLookNothingUp() {
        // The token is removed before the broadcasts, so both receivers and both services run
        // without it.
        getKoin().get<TokenLocalSource>().removeToken()
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, KARI), CallerIdReceiver::class.java)
        broadcast(smsFromKari(), IncomingSmsReceiver::class.java)

        // crashesDuring collects whatever reaches the test thread's uncaught-exception handler,
        // such as a failure of a request started without a token.
        val crashes = crashesDuring {
            for (service in listOf(startedService(CallerIdService::class.java), startedService(SmsIdService::class.java))) {
                ShadowLooper.idleMainLooper()
                assertTrue(shadowOf(service).isStoppedBySelf)
                // A Job with no children after the stop means the service left no coroutine
                // running.
                assertEquals(0, (service as CoroutineScope).coroutineContext[Job]!!.children.count())
            }
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /**
     * The caller's number goes in the literal "incoming_number" extra.
     */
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

    /**
     * Reads two hex characters per byte, for example "7F" gives 127. For a string of odd length
     * the last character is dropped.
     */
    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    /** Sends to the manifest's receivers and waits until the receiver's async work is done. */
    private fun broadcast(intent: Intent, receiver: Class<out BroadcastReceiver>) {
        // sendBroadcast only queues the delivery; the first idle runs the receiver on the main
        // looper.
        app.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
        // The receiver instance is found among the app's registered receivers by class. first
        // throws if none of them matches.
        val instance = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.first { receiver.isInstance(it) }
        // The pending result's future completes once the receiver finishes its goAsync work. get
        // throws TimeoutException after 10 seconds.
        Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(instance).originalPendingResult).future.get(10, TimeUnit.SECONDS)
        // The second idle runs whatever the finished async work posted back to the main thread.
        ShadowLooper.idleMainLooper()
    }

    /** The caller-ID and SMS-ID services started since the last call (WorkManager starts its own). */
    private fun startedLookups() = generateSequence { shadowOf(app).nextStartedService }
        .mapNotNull { it.component?.className }.filter { it.startsWith("com.ms1881.autosearch") }.toList()

    /** Runs the service the receiver started, as the system would; it is destroyed after the test. */
    private fun <T : Service> startedService(type: Class<T>): T {
        // nextStartedService removes the intent from the queue, so each call consumes one start.
        val intent = shadowOf(app).nextStartedService
        // Fails if no service was started or if a different service was started next.
        assertEquals(type.name, intent?.component?.className)
        // startCommand(0, 1) passes no flags and start id 1, as a first start by the system would.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).also { services += it }.get()
    }

    /**
     * Notifications without a title are skipped.
     */
    private fun notificationTitles() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .allNotifications.mapNotNull { it.extras.getString(Notification.EXTRA_TITLE) }

    /**
     * The number the directory returns an entry for, and a second number used for the device
     * contact and the second missed call.
     */
    companion object {
        const val KARI = "+4791234567"
        const val OLA = "+4792345678"
    }
}
