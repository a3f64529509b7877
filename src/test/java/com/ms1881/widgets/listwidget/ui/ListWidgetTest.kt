/*
 * Follows the list widget from stored data to a launched screen: rows are placed in the call log
 * and SMS providers and a contact is stored, the factory renders rows for the widget's configured
 * content type, and a row's fill-in intent passes through ListWidgetProvider into MainActivity.
 * The second test configures a widget through ListWidgetConfigActivity, then follows its header
 * and its log button. No widget host runs here, so the tests apply RemoteViews themselves and
 * deliver the provider's broadcast by hand. Preferences keyed by widget id tie the configuration
 * to the factory.
 */
package com.ms1881.widgets.listwidget.ui

import android.appwidget.AppWidgetManager
import android.content.ContentValues
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.provider.CallLog
import android.provider.Telephony
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RemoteViews
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ms1881.AppRule
import com.ms1881.RegisteredApp
import com.ms1881.R
import com.ms1881.calllog.ui.CallAndSmsFragment
import com.ms1881.contacts.data.ContactsRepository
import com.ms1881.core.search.MSSearcher
import com.ms1881.main.MainActivity
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.shownFragment
import com.ms1881.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.CallLogProvider
import stubs.device.SmsProvider

/**
 * The home-screen list widget: its configuration (content type), the rows its factory renders for that
 * type, a row's tap through the provider into MainActivity's details route, and its log button's deep link.
 */
@RunWith(RobolectricTestRunner::class)
class ListWidgetTest {
    /**
     * Kept as a field so it can be wrapped in the RuleChain below.
     */
    private val registered = RegisteredApp()

    @get:Rule
    val appRule: RuleChain = RuleChain.outerRule(AppRule()).around(registered)

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Registering the provider stubs under the system authorities makes the contentResolver
        // inserts, and the app's queries, land in them.
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        Robolectric.setupContentProvider(SmsProvider::class.java, SmsProvider.AUTHORITY)
    }

    @Test
    fun smsWidgetRowsAndTapOpensDetails() {
        val now = System.currentTimeMillis()
        app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, "+4791234567"); put(CallLog.Calls.TYPE, 1); put(CallLog.Calls.DATE, now)
        })
        app.contentResolver.insert(Telephony.Sms.Inbox.CONTENT_URI, ContentValues().apply {
            // The SMS is a minute older than the call, and its body has surrounding spaces that
            // the row is expected to trim.
            put(Telephony.Sms.ADDRESS, "+4791234567"); put(Telephony.Sms.BODY, " Hei! "); put(Telephony.Sms.DATE, now - 60_000)
        })
        // The number's contact, stored as the log screen's lookup stores a server hit.
        val contactId = runBlocking {
            // autoSearchIncoming looks up the national form of the number and the !! fails the
            // test on no hit; the stored contact's id is what the details screen must later
            // receive.
            getKoin().get<ContactsRepository>().insertOrUpdateContact(getKoin().get<MSSearcher>().autoSearchIncoming("91234567")!!)
        }
        // Widget id 7 gets the SMS content type, and the factory below is built for the same id.
        getKoin().get<PreferenceLocalSource>().setListContentType(7, "SMS")

        val factory = ListWidgetItemFactory(app, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        // onDataSetChanged is what a host calls before it reads rows; the loading can finish
        // later, so the count is polled.
        factory.onDataSetChanged()
        waitUntil { factory.count > 0 }

        // Only the SMS is listed, although the call log holds an entry for the same number.
        assertEquals(1, factory.count)
        val rowViews = factory.getViewAt(0)!!
        // As a collection's host applies a row: flagged as a collection child, so the row keeps its fill-in.
        RemoteViews::class.java.getDeclaredMethod("addFlags", Int::class.java).invoke(rowViews, 2)
        // apply inflates the RemoteViews into a real view under a throwaway parent, so its texts
        // and tags can be read.
        val row = rowViews.apply(app, FrameLayout(app))
        assertEquals("Kari Nordvik", row.findViewById<TextView>(R.id.widget_name).text.toString())
        assertEquals("Hei!", row.findViewById<TextView>(R.id.widget_body).text.toString())

        // The host fills the list's click template (a broadcast to the provider) with the row's fill-in.
        val response = row.getTag(Resources.getSystem().getIdentifier("fillInIntent", "id", "android"))
        val fillIn = response.javaClass.getDeclaredField("mFillIntent").apply { isAccessible = true }.get(response) as Intent
        // The provider receives the click as a broadcast with the ACTION_VIEW_DETAIL action and
        // the row's extras merged in by fillIn, as a host would send it.
        ListWidgetProvider().onReceive(app, Intent(app, ListWidgetProvider::class.java)
            .setAction("ACTION_VIEW_DETAIL").apply { fillIn(fillIn, 0) })
        // The provider reacts by starting an activity; that intent is read back and fed to a fresh
        // MainActivity.
        val started = shadowOf(app).nextStartedActivity

        val activity = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertEquals(R.id.detailsFragment, activity.navController.currentDestination?.id)
        // The details route must carry the id of the contact stored above.
        assertEquals(contactId, activity.navController.currentBackStackEntry?.arguments?.getLong("ms_entry_id"))
    }

    @Test
    fun configuredWidgetShowsItsTypeAndItsLogButtonOpensThatTab() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget places a widget of this provider with the list layout and returns its id.
        val widgetId = widgets.createWidget(ListWidgetProvider::class.java, R.layout.list_widget)
        // The launcher opens the configuration for the placed widget; SMS is chosen.
        Robolectric.buildActivity(ListWidgetConfigActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get().apply {
            // Checking the SMS button before confirming sets the type saved for this widget id.
            findViewById<RadioButton>(R.id.sms_rb).isChecked = true
            findViewById<View>(R.id.confirm_btn).performClick()
        }
        // getViewFor gives the view that the shadow manager holds for this widget, which changes
        // when the provider pushes new RemoteViews.
        val views = widgets.getViewFor(widgetId)
        // The header updates asynchronously after the configuration is confirmed, so its text is
        // polled.
        waitUntil { views.findViewById<TextView>(R.id.widget_header).text.toString() == "SMS" }

        views.findViewById<View>(R.id.widget_btn).performClick()
        // The log button's click starts an activity, whose intent opens a fresh MainActivity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { activity.shownFragment() is CallAndSmsFragment }
        // Page 1 of CallAndSmsFragment's pager is the SMS tab.
        assertEquals(1, activity.shownFragment().requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }
}
