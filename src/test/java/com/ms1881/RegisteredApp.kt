package com.ms1881

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.main.MainActivity
import com.ms1881.startup.registration.RegistrationInteractor
import com.sun.net.httpserver.HttpServer
import com.tortevio.permissions.external.PermissionConstants
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stubs.server.DirectoryServer
import stubs.streetview.StreetViewStandIn

/**
 * The app of a registered user: permissions granted, the REST and Street View bases pointed at the
 * stand-in servers, registered through the app's RegistrationInteractor (token and features
 * stored). Use after AppRule, which clears what the app's start set up.
 */
class RegisteredApp : ExternalResource() {
    lateinit var server: DirectoryServer
    private lateinit var streetView: HttpServer

    override fun before() {
        grantPermissions(PermissionConstants.MOBILE_SEARCH_ESSENTIAL_PERMISSIONS)
        server = DirectoryServer.start(0)
        streetView = StreetViewStandIn.serve(0)
        System.setProperty("ms1881.streetview.url", "http://127.0.0.1:${streetView.address.port}${StreetViewStandIn.PATH}")
        pointAppAt(server.url())
        runBlocking { getKoin().get<RegistrationInteractor>().register {} }
    }

    override fun after() {
        server.stop()
        streetView.stop(0)
    }

    fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main looper until the condition holds; background work continues meanwhile. */
fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (runCatching(condition).getOrDefault(false)) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** What reaches this thread's uncaught-exception handler while the block runs: the app's crashes. */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = mutableListOf<Throwable>()
    val handler = Thread.currentThread().uncaughtExceptionHandler
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
    try {
        block()
    } finally {
        Thread.currentThread().uncaughtExceptionHandler = handler
    }
    return crashes
}

/** The fragment the nav host shows. */
fun MainActivity.shownFragment(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
        .childFragmentManager.primaryNavigationFragment!!

/** Each row of the list as its adapter binds it: the texts of its visible views, space-separated. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.rowTexts(): List<String> {
    val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        visibleTexts(holder.itemView).joinToString(" ")
    }.filter { it.isNotBlank() }
}

private fun visibleTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
