package com.ms1881

import android.content.Context
import android.os.Looper
import com.ms1881.startup.credentials.Credentials
import com.ms1881.startup.registration.RegistrationInteractor
import com.tortevio.permissions.external.PermissionConstants
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.server.DirectoryServer

/**
 * The app as a registered user starts it against the stand-in server: the developer base URL points
 * at the server, the app's own registration stores token and feature set (the server's test user), and
 * the minimal permissions are granted.
 */
object AppStart {
    fun registered(server: DirectoryServer) {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("developer_prefs", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.url()).commit()
        shadowOf(app).grantPermissions(
            *(PermissionConstants.MINIMAL_PERMISSIONS + PermissionConstants.MOBILE_SEARCH_ESSENTIAL_PERMISSIONS).toTypedArray()
        )
        runBlocking {
            getKoin().get<RegistrationInteractor>().registerUsingCredentials(Credentials("test", "test123"))
        }
    }

    /** Runs the main looper until the value is there (background work posts back to it), at most 10 s. */
    fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock too, so frames and animations run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            runCatching(what).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
