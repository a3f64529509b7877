/*
 * Wraps the MainActivity that a RegisteredApp launches, so group tests can reach views of the
 * fragment on screen and act on them. Every action ends in a wait, so the test reads settled
 * state. launch must run before anything that touches activity or nav, because activity is
 * lateinit.
 */
package com.ms1881.groups

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.ms1881.RegisteredApp
import com.ms1881.letWorkManagerRun
import com.ms1881.main.MainActivity
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.shownFragment
import com.ms1881.waitUntil
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Drives MainActivity's screens for the group and conference tests: views of the shown
 * destination, clicks and typing, each followed by the work it starts (waitUntil).
 */
class Screens(private val app: RegisteredApp) {
    lateinit var activity: MainActivity
    val nav: NavController get() = activity.navController

    fun launch() {
        activity = app.launchMain()
        idle()
    }

    /** Lets the device-contacts sync run, launches, and waits until it has stored [count] numbers. */
    fun launchWithStoredNumbers(count: Int) {
        letWorkManagerRun()
        launch()
        waitFor { runBlocking { getKoin().get<NumberRepo>().getAllNumbers().size } == count }
    }

    fun waitFor(done: () -> Boolean) = waitUntil(condition = done)

    /**
     * A condition that is already true makes this a single pass of waitUntil, which lets work
     * queued by a click or a text change run.
     */
    fun idle() = waitFor { true }

    fun current(): Fragment = activity.shownFragment()

    /**
     * Looks only inside the shown fragment's view, so views owned by the activity itself are not
     * found; the cast to T is unchecked.
     */
    fun <T : View> view(id: Int): T = current().requireView().findViewById(id)

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        view<TextView>(id).text = text
        idle()
    }
}
