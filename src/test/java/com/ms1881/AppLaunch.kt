/*
 * Helpers for Robolectric tests that drive the whole app. They start the DirectoryServer and point
 * the app at it, grant permissions, and launch MainActivity. They then read where navigation
 * landed, which dialogs are open and which texts are visible, and can log in through the app's own
 * RegistrationInteractor.
 */
package com.ms1881

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ms1881.main.MainActivity
import com.ms1881.startup.credentials.Credentials
import com.ms1881.startup.registration.RegistrationInteractor
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.DirectoryServer

/**
 * Starts the stand-in REST server and points the app's base URL (the developer setting base_url)
 * at it; call before the app's first network use. The device then reports an internet connection
 * (Robolectric's default network lacks the INTERNET capability the app checks).
 */
fun startStandInServer(): DirectoryServer = DirectoryServer.start(0).also {
    // Port 0 lets the system pick a free port, so the URL is read back from the server instead of
    // being fixed.
    pointAppAt(it.url())
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The capability is attached to whatever network is active now, so code that checks the active
    // network sees internet access.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

fun pointAppAt(url: String) {
    // commit() writes synchronously, so the URL is stored before the app's next read of
    // developer_prefs.
    RuntimeEnvironment.getApplication().getSharedPreferences("developer_prefs", Context.MODE_PRIVATE)
        .edit().putString("base_url", url).commit()
}

/**
 * Grants are recorded on the shadow application, so runtime permission checks pass without any
 * dialog.
 */
fun grantPermissions(permissions: List<String>) =
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions.toTypedArray())

/** Launches MainActivity as the launcher does, or with [intent]. */
fun launchMainActivity(intent: Intent? = null): MainActivity =
    Robolectric.buildActivity(
        MainActivity::class.java,
        intent ?: Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

/**
 * The resource entry name of the current destination id, for example "homeFragment", or "none"
 * before the graph has a destination.
 */
val MainActivity.destination: String
    get() = navController.currentDestination?.let { resources.getResourceEntryName(it.id) } ?: "none"

/** Dialogs the navigation host shows over the current screen. */
fun MainActivity.openDialogs(): List<DialogFragment> =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
        .childFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .filter { it.dialog?.isShowing == true }

/** The texts shown in the activity's window and in any dialog open over it, in layout order. */
fun MainActivity.textsOnScreen(): List<String> {
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (!view.isShown) return
        // isShown is false when this view or any ancestor is hidden, so hidden subtrees add
        // nothing.
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        // Children are visited in index order, which gives the layout order of the returned list.
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    // Dialogs have their own windows that are not under the activity's decor view, so each is
    // walked separately after the activity's texts.
    openDialogs().forEach { walk(it.dialog!!.window!!.decorView) }
    return texts
}

/**
 * Logs in as the stand-in server's test user through the app's registration interactor, which
 * stores the session token and the feature metadata as a login from the app does.
 */
fun logInAsTestUser() = runBlocking {
    // runBlocking waits for the suspend registration, so the token is stored before the next line
    // runs.
    getKoin().get<RegistrationInteractor>().registerUsingCredentials(Credentials("test", "test123"))
}
