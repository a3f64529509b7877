package com.ms1881

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.ms1881.main.MainActivity
import com.ms1881.startup.registration.RegistrationInteractor
import com.tortevio.permissions.external.PermissionConstants
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.DirectoryServer
import java.time.Duration

/**
 * A registered user's app against the stand-in server: the base URL points at a fresh
 * DirectoryServer, registration has stored the token and the feature set, and the minimal
 * permissions are granted. Stops the server afterwards.
 */
class RegisteredOnStandIn : ExternalResource() {
    lateinit var server: DirectoryServer

    override fun before() {
        server = DirectoryServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("developer_prefs", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.url()).commit()
        shadowOf(app).grantPermissions(*PermissionConstants.MINIMAL_PERMISSIONS.toTypedArray())
        runBlocking { getKoin().get<RegistrationInteractor>().register { } }
    }

    override fun after() {
        server.stop()
    }

    fun launchMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
}

/**
 * Runs the main looper (its clock too, for debounces) while background work finishes, until the
 * condition holds.
 */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
