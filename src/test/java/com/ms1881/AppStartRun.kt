/*
 * Runs the app once under Robolectric for a look at its start. It starts the DirectoryServer and
 * optionally logs in before MainActivity is launched. It then prints the landing destination and
 * visible texts and saves a PNG of the window. The server is always stopped, even when a step
 * fails.
 */
package com.ms1881

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ms1881.startup.credentials.Credentials
import com.ms1881.startup.registration.RegistrationInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Start"); not a test (surefire's patterns skip it): starts the
 * stand-in server, lets Robolectric launch MSApplication and MainActivity, prints where the app
 * landed and the texts on screen, and draws the screen into target/start.png. With
 * -Dstart.login=username:password it first logs in with the app's credentials login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartRun {
    /**
     * Gives this run the same clean Koin, WorkManager and database state and the same onboarding
     * setting as the tests.
     */
    @get:Rule
    val appRule = AppRule()

    @Test
    fun start() {
        val server = startStandInServer()
        try {
            // Example: -Dstart.login=anna:pa:ss splits into "anna" and "pa:ss", because the limit
            // of 2 keeps later colons in the password; the value must contain at least one colon.
            System.getProperty("start.login")?.split(":", limit = 2)?.let { (username, password) ->
                runBlocking {
                    getKoin().get<RegistrationInteractor>().registerUsingCredentials(Credentials(username, password))
                }
            }
            // The login comes first, so MainActivity starts with a session already stored.
            val activity = launchMainActivity()
            println("Stand-in server: ${server.url()}")
            println("Landed on: ${activity.destination}")
            activity.textsOnScreen().forEach { println("  $it") }

            val root = activity.window.decorView
            // Uses the decor view's laid-out size, which exists because the activity has gone
            // through setup.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            // Real pixels are drawn only because the class uses native graphics mode.
            root.draw(Canvas(bitmap))
            val file = File("target/start.png")
            // The path is relative to the working directory, and the target directory has to
            // exist.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            // Runs even when a step throws, so the server's port is never left open.
            server.stop()
        }
    }
}
