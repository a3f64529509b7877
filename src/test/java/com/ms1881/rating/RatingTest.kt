/*
 * Checks UserRatingStore's rules for when the rating prompt may show. The local hour is set
 * through the default time zone, and passing days are faked by rewriting the stored next-display
 * time. It also follows the rating dialog's unhappy answer to a feedback form whose text ends up
 * in a mail intent's body. The default zone is saved when the test class is built and restored
 * after each test.
 */
package com.ms1881.rating

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.shownFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RatingTest {

    private val registered = RegisteredApp()

    @get:Rule
    val appRule: RuleChain = RuleChain.outerRule(AppRule()).around(registered)

    private val app = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun promptNeedsAnAfternoonActionThenWaitsDaysAndNeverReturnsAfterNeverShow() {
        val prefs = UserRatingStore.getSharedPref(app)
        val store = UserRatingStore(prefs)

        // An action at 03:00 is not counted and one at 15:00 is; the prompt then shows once and is
        // held back for three days.
        localHour(3)
        store.ratingActionPerformed()
        localHour(15)
        assertFalse("a night-time action is not counted", store.shouldShowDialog())
        store.ratingActionPerformed()
        assertTrue(store.shouldShowDialog())
        assertFalse("spaced three days", store.shouldShowDialog())

        // Three days are enough to show the prompt again; after never-show, seven more days and a
        // new action still show nothing.
        daysPass(prefs, 3)
        assertTrue(store.shouldShowDialog())

        store.setShouldNeverShowAgain()
        daysPass(prefs, 7)
        store.ratingActionPerformed()
        assertFalse(store.shouldShowDialog())
    }

    @Test
    fun unhappyAnswerLeadsToAFeedbackMailCarryingTheTypedText() {
        val activity = registered.launchMain()
        activity.navController.navigate(R.id.userRatingDialog)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<UserRatingDialog>().single()
        dialog.requireView().findViewById<View>(R.id.decline_btn).performClick()
        ShadowLooper.idleMainLooper()

        val form = activity.shownFragment() as FeedbackFragment
        form.requireView().findViewById<TextView>(R.id.label_feedback_form).text = "Søket er tregt & rart?"
        form.requireView().findViewById<View>(R.id.send_btn).performClick()

        // The started intent wraps the mail intent in EXTRA_INTENT; the body is taken from the URI
        // after "&body=" and decoded, so the text's & and ? must survive encoding.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Søket er tregt & rart?", Uri.decode(mail.data.toString().substringAfter("&body=")))
    }

    /** Makes the current time's hour of day, in the default zone, [hour]. */
    private fun localHour(hour: Int) {
        // The current UTC hour from epoch millis, for example 22 during 22:xx UTC.
        val utcHour = (System.currentTimeMillis() / 3_600_000 % 24).toInt()
        // The offset hour - utcHour is folded into -12..11 hours so it is a valid zone offset. For
        // hour 15 at utcHour 22: floorMod(15 - 22 + 12, 24) - 12 = 5 - 12 = -7, and 22 - 7 = 15.
        TimeZone.setDefault(SimpleTimeZone((Math.floorMod(hour - utcHour + 12, 24) - 12) * 3_600_000, "test"))
    }

    /** Moves the store's next allowed display [days] back, as if they had passed. */
    private fun daysPass(prefs: android.content.SharedPreferences, days: Int) {
        val key = "display_again_timestamp"
        // Subtracts the days in millis plus one more, so the stored time is strictly in the past;
        // 3 days is 259,200,000 ms. A missing key starts from 0.
        prefs.edit().putLong(key, prefs.getLong(key, 0L) - days * 86_400_000L - 1).commit()
    }
}
