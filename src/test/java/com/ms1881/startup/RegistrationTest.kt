/*
 * Drives sign-up and login from the welcome screen through MainActivity, with a server started
 * before each test and stopped after it. SMS sign-up runs from the welcome screen through the
 * permissions screen into a registration that sends an SMS through the shadowed SmsManager and
 * ends in a dialog; login runs through the credentials screen. Where a test needs particular
 * server answers, withRegistrationServer runs a small local HTTP server and points the app's base
 * URL at it for the length of the test's body. Each test then checks the outcome on screen and
 * whether TokenLocalSource holds a token.
 */
package com.ms1881.startup

import android.telephony.SmsManager
import android.view.View
import android.widget.EditText
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.destination
import com.ms1881.grantPermissions
import com.ms1881.waitUntil
import com.ms1881.launchMainActivity
import com.ms1881.main.MainActivity
import com.ms1881.openDialogs
import com.ms1881.pointAppAt
import com.ms1881.startStandInServer
import com.ms1881.textsOnScreen
import com.ms1881.utils.communication.PhoneUtils
import com.sun.net.httpserver.HttpServer
import com.tortevio.permissions.external.PermissionConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.DirectoryServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Sign-up by SMS and login with username and password, from the launcher screen on. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val appRule = AppRule()

    private lateinit var server: DirectoryServer

    @Before
    fun startServer() {
        server = startStandInServer()
        // The essential permissions are granted beforehand, so the permissions screen's continue
        // button proceeds without system prompts.
        grantPermissions(PermissionConstants.MOBILE_SEARCH_ESSENTIAL_PERMISSIONS)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * A getter, so each use resolves the token store from the Koin graph that is current in that
     * test.
     */
    private val tokens get() = getKoin().get<TokenLocalSource>()

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Launcher screen → sign-up → the permissions screen's continue button. */
    private fun startSmsRegistration(): MainActivity = launchMainActivity().apply {
        click(R.id.start_btn)
        // The start button leads to the permissions screen, and continue is clicked only once that
        // screen is shown.
        waitUntil { destination == "launcherPermissionsFragment" }
        click(R.id.continue_btn)
    }

    /**
     * A registration server that hands out a security token and answers registration with what
     * [registerAnswer] gives; the app's base URL points at it until [block] ends.
     */
    private fun withRegistrationServer(registerAnswer: () -> String, block: () -> Unit) {
        // Port 0 lets the system pick a free port on the loopback address; the port actually
        // chosen is read back from http.address below.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // One context catches every path under the prefix: a path ending in prereg gets a fixed OK
        // with a security token, and any other call gets the body from registerAnswer.
        http.createContext("/rest/registration/") { ex ->
            val body = if (ex.requestURI.path.endsWith("prereg")) """{"status":"OK","securityToken":"s1"}""" else registerAnswer()
            ex.sendResponseHeaders(200, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        // A cached thread pool lets other requests be served while one answer is held back, as in
        // the SMS failure test.
        http.executor = Executors.newCachedThreadPool()
        http.start()
        try {
            pointAppAt("http://127.0.0.1:${http.address.port}/")
            // block runs with the app pointed at this server; the finally stops the server with no
            // grace period even when an assertion fails.
            block()
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun smsRegistrationEndsOnHomeWithAStoredToken() {
        val activity = startSmsRegistration()
        waitUntil { activity.openDialogs().isNotEmpty() }

        // The shadow SmsManager keeps the parameters of the last sent text, so the destination
        // number can be checked without a radio.
        val sms = shadowOf(activity.getSystemService(SmsManager::class.java)).lastSentTextMessageParams
        assertEquals(PhoneUtils.REGISTRATION_SMS_NUMBER, sms.destinationAddress)
        assertTrue(activity.getString(R.string.dialog_header_registration_succeeded) in activity.textsOnScreen())

        // Confirming the success dialog continues to home.
        activity.openDialogs().single().dialog!!.findViewById<View>(R.id.dialog_confirm_btn).performClick()
        waitUntil { activity.destination == "homeFragment" }
        assertTrue(tokens.hasToken())
    }

    @Test
    fun aRestartAnswerShowsTheTemporaryErrorAndStoresNoToken() = withRegistrationServer(
        { """{"status":"ERROR_RESTART_REGISTRATION","message":"Start the registration again"}""" }
    ) {
        // The prereg call still succeeds; only the registration answer asks for a restart.
        val activity = startSmsRegistration()
        waitUntil { activity.openDialogs().isNotEmpty() }

        val texts = activity.textsOnScreen()
        assertTrue(activity.getString(R.string.dialog_header_temporary_error) in texts)
        // The server's message text appears unchanged on screen.
        assertTrue("Start the registration again" in texts)
        assertFalse(tokens.hasToken())
    }

    @Test
    fun aFailedRegistrationSmsStopsTheRegistrationWithItsReason() {
        // The latch holds the registration answer for up to ten seconds, keeping the registration
        // pending while the SMS result arrives.
        val answered = CountDownLatch(1)
        withRegistrationServer({ answered.await(10, TimeUnit.SECONDS); """{"status":"OK","securityToken":"session"}""" }) {
            val activity = startSmsRegistration()
            val sms = shadowOf(activity.getSystemService(SmsManager::class.java))
            // The SMS goes out during the flow, so the test waits until it exists before firing
            // its result.
            waitUntil { sms.lastSentTextMessageParams != null }

            // The radio reports it is off (SmsManager.RESULT_ERROR_RADIO_OFF) while registration
            // still waits for the server.
            sms.lastSentTextMessageParams.sentIntent.send(activity, SmsManager.RESULT_ERROR_RADIO_OFF, null)
            // The server's answer is still held by the latch, so this dialog can only come from
            // the SMS failure.
            waitUntil { activity.openDialogs().isNotEmpty() }
            // Releasing the latch afterwards lets the server thread finish instead of blocking
            // until its timeout.
            answered.countDown()

            assertTrue(activity.getString(R.string.registration_sms_radio_off) in activity.textsOnScreen())
            assertFalse(tokens.hasToken())
        }
    }

    private fun logIn(username: String, password: String): MainActivity = launchMainActivity().apply {
        // The foreign login link leads to the username and password screen.
        click(R.id.foreign_login_link)
        waitUntil { destination == "credentialsLoginFragment" }
        findViewById<EditText>(R.id.login_credentials_user_input).setText(username)
        findViewById<EditText>(R.id.login_credentials_password_input).setText(password)
        click(R.id.login_btn)
    }

    @Test
    fun credentialsLoginEndsOnHomeWithAStoredToken() {
        // These are credentials that the server started in startServer accepts.
        val activity = logIn("test", "test123")

        waitUntil { activity.destination == "homeFragment" }
        assertTrue(tokens.hasToken())
    }

    @Test
    fun aRefusedLoginShowsItsErrorAndStaysOnTheLoginScreen() {
        val activity = logIn("test", "wrong")

        val error = activity.getString(R.string.english_invalid_username_or_password)
        // The refusal is shown as a toast, and ShadowToast gives the text of the latest one.
        waitUntil { ShadowToast.getTextOfLatestToast() == error }
        assertEquals("credentialsLoginFragment", activity.destination)
        assertFalse(tokens.hasToken())
    }
}
