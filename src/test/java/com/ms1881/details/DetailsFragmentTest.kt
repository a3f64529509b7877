/*
 * UI tests of the details screen inside the real MainActivity. Each test is registered against
 * local servers, launches the activity and navigates to detailsFragment with a bundle from
 * DetailsFragment.bundle. It waits until the header shows the expected name before reading any
 * tab. Tabs are found as child fragments of DetailsFragment by their type. rowTexts reads lists by
 * binding every adapter position, not only the rows laid out. Device contacts, the call log and
 * SMS are supplied from within the test, and contacts-app results are delivered with
 * receiveResult. Asynchronous work is polled with waitUntil, which keeps the main looper idling.
 */
package com.ms1881.details

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.CallLog
import android.provider.Telephony
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.ms1881.AppRule
import com.ms1881.DeviceContacts
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.sync.LocalContactSyncWorker
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.MSSearcher
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.details.ui.tabs.TabFragmentAbout
import com.ms1881.details.ui.tabs.TabFragmentDetails
import com.ms1881.details.ui.tabs.TabFragmentLog
import com.ms1881.location.streetview.Coordinates
import com.ms1881.location.streetview.android.google.StreetViewFragment
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.main.MainActivity
import com.ms1881.crashesDuring
import com.ms1881.openDialogs
import com.ms1881.rowTexts
import com.ms1881.runWork
import com.ms1881.shownFragment
import com.ms1881.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLooper
import stubs.device.CallLogProvider
import stubs.device.SmsProvider
import java.net.ServerSocket
import java.net.URI
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class DetailsFragmentTest {
    private val registered = RegisteredApp()

    /**
     * AppRule resets the app before RegisteredApp registers it; in the other order the reset would
     * undo the registration.
     */
    @get:Rule
    val appRule: RuleChain = RuleChain.outerRule(AppRule()).around(registered)

    /**
     * The cast sits inside the waitUntil condition, and waitUntil wraps it in runCatching, so a
     * ClassCastException while the previous screen is still shown just leads to another try.
     */
    private fun MainActivity.openDetails(bundle: Bundle, name: String): DetailsFragment {
        navController.navigate(R.id.detailsFragment, bundle)
        waitUntil {
            (shownFragment() as DetailsFragment).requireView()
                .findViewById<TextView>(R.id.name_label).text == name
        }
        return shownFragment() as DetailsFragment
    }

    /**
     * single fails if the tab fragment has not been created yet or exists twice, so tabs such as
     * About must be selected first.
     */
    private inline fun <reified T> DetailsFragment.tab(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun remoteEntryShowsItsNumbersAndAddress() {
        val activity = registered.launchMain()
        val details = activity.openDetails(DetailsFragment.bundle(remoteId = "P1"), "Kari Nordvik")

        val numbers = { details.tab<TabFragmentDetails>().requireView().findViewById<RecyclerView>(R.id.number_list) }
        waitUntil { numbers().rowTexts().isNotEmpty() }
        // The numbers are expected formatted with spaces, in this order.
        assertEquals(listOf("+47 22 11 00 11", "+47 912 34 567"), numbers().rowTexts())
        // Street and postal line are joined with a newline.
        assertEquals(
            "Storgata 1\n0155 Oslo",
            details.tab<TabFragmentDetails>().requireView().findViewById<TextView>(R.id.address).text.toString()
        )
        // The Street View preview of the address comes from the stand-in.
        waitUntil {
            // The preview drawable is set only after its download finishes.
            details.tab<TabFragmentDetails>().requireView().findViewById<ImageView>(R.id.street_view_image).drawable != null
        }

        // Its expand button opens the full-screen Street View at the entry's coordinates.
        details.tab<TabFragmentDetails>().requireView().findViewById<View>(R.id.street_view_expand_label).performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.streetViewFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        // The coordinates travel as the lat and lon navigation arguments.
        assertEquals(listOf(59.9127, 10.7461), listOf(args.getDouble("lat"), args.getDouble("lon")))
        // Its panorama is set there.
        val panorama = activity.streetViewPanorama()
        // The panorama is positioned asynchronously, so its location may be null at first.
        waitUntil { panorama.location?.position == LatLng(59.9127, 10.7461) }
    }

    // The about tab of a local contact waits on a lookup; leaving the screen meanwhile ends it.
    @Test
    fun leavingALocalContactWhileItsLookupWaitsEndsTheLookup() {
        // The contact is written straight to the database with localId 3, so the screen treats it
        // as a local contact.
        val db = MSDataBase.getDatabase(RuntimeEnvironment.getApplication())
        val id = runBlocking(Dispatchers.IO) {
            db.contactInfoDao().insert(MSEntry(localId = 3, displayName = "Nora Lie")).also {
                db.phoneNumberDao().insert(listOf(PhoneNumber.from("+47 900 11 223", it)))
            }
        }
        val activity = registered.launchMain()
        // A server on the same port that takes the lookup and never answers
        val port = URI(registered.server.url()).port
        registered.server.stop()
        val crashes = crashesDuring {
            ServerSocket(port).use { silent ->
                silent.soTimeout = 15_000
                activity.openDetails(DetailsFragment.bundle(msEntryId = id, viewLog = true), "Nora Lie")
                // accept returns once the lookup has connected; the socket stays open and never
                // replies while the screen is left.
                silent.accept().use {
                    activity.navController.popBackStack()
                    waitUntil { activity.shownFragment() !is DetailsFragment }
                    // The ended lookup comes back to the main thread in this time.
                    repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
                }
            }
        }
        // An empty list means ending the lookup after leaving the screen threw nothing onto the
        // test thread.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun streetViewWithoutPanoramaOffersTheWayBack() {
        val activity = registered.launchMain()
        // No place on the globe: the Street View stand-in has no panorama there.
        activity.navController.navigate(R.id.streetViewFragment, StreetViewFragment.bundle(Coordinates(Double.NaN, Double.NaN)))

        // Returns null until a snackbar is on screen.
        val snackbar = { activity.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString() }
        waitUntil { snackbar() == activity.getString(R.string.streetview_not_available_snack) }
        // The snackbar action must navigate away from the Street View destination.
        activity.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        waitUntil { activity.navController.currentDestination?.id != R.id.streetViewFragment }
    }

    @Test
    fun companyAboutTabShowsTheLogoAndOpensTheFinanceLink() {
        val activity = registered.launchMain()
        val details = activity.openDetails(DetailsFragment.bundle(remoteId = "C1"), "Nordvik Bakeri AS")
        // Index 1 is the tab holding TabFragmentAbout, which is created only once it is selected.
        details.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitUntil { details.tab<TabFragmentAbout>().view != null }
        val about = details.tab<TabFragmentAbout>().requireView()

        // The logo is loaded from the stand-in server.
        val logo = about.findViewById<ImageView>(R.id.company_logo)
        // The logo must be both visible and loaded; a visible view with no drawable is not enough.
        waitUntil { logo.isVisible && logo.drawable != null }
        about.findViewById<View>(R.id.layout_group_finance).performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.webViewFragment }
        // The link carries the organisation number of entry C1.
        assertEquals("https://regnskap.example/912345678", activity.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    /** The panorama of the Street View screen, asked for as the screen asks for it. */
    private fun MainActivity.streetViewPanorama(): StreetViewPanorama {
        // The Street View screen is looked up among the nav host's children rather than through
        // shownFragment.
        val screen = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!.childFragmentManager.fragments
            .filterIsInstance<StreetViewFragment>().single()
        var panorama: StreetViewPanorama? = null
        // The panorama view must be the only StreetViewPanoramaView among the root's direct
        // children. Its callback arrives on the main thread, hence the waitUntil below.
        screen.requireView().findViewById<ViewGroup>(R.id.street_view_root).children
            .filterIsInstance<StreetViewPanoramaView>().single().getStreetViewPanoramaAsync { panorama = it }
        waitUntil { panorama != null }
        return panorama!!
    }

    @Test
    fun logTabListsTheCallsAndMessagesOfTheNumbers() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Both providers are registered before the activity starts, so the log tab's queries reach
        // them.
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLogProvider.AUTHORITY)
        Robolectric.setupContentProvider(SmsProvider::class.java, "sms")
        // Calls one and two hours ago and an SMS three hours ago give a known newest-first order.
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        fun call(number: String, date: Long) = resolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number)
            put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE)
            // 65 seconds is expected to appear as "1 min 5 s".
            put(CallLog.Calls.DURATION, 65)
            put(CallLog.Calls.DATE, date)
        })
        call("+4791234567", now - hour)
        // This number is not one of the entry's numbers, so it must not appear in the log.
        call("+4798765432", now - 2 * hour)
        resolver.insert(Telephony.Sms.Inbox.CONTENT_URI, ContentValues().apply {
            // Stored without the country code; the test expects it to match the entry's +47 22 11
            // 00 11.
            put(Telephony.Sms.ADDRESS, "22110011")
            put(Telephony.Sms.BODY, "Hei Kari")
            put(Telephony.Sms.DATE, now - 3 * hour)
        })

        val activity = registered.launchMain()
        val details = activity.openDetails(DetailsFragment.bundle(remoteId = "P1", viewLog = true), "Kari Nordvik")

        val log = { details.tab<TabFragmentLog>().requireView().findViewById<RecyclerView>(R.id.list) }
        // Exactly two rows: the call to the mobile number and the SMS. The other call must be
        // filtered out.
        waitUntil { log().rowTexts().size == 2 }
        // Newest first; each row starts with its relative time.
        val (callRow, smsRow) = log().rowTexts()
        assertTrue(callRow, callRow.endsWith("${activity.getString(R.string.common_call_outgoing_call)}. 1 min 5 s"))
        assertTrue(smsRow, smsRow.endsWith("Hei Kari"))
    }

    @Test
    fun favouriteToggleOnTheDetailsTabIsStored() {
        val id = runBlocking {
            // The server's entry P1 is fetched by id and stored locally, so the screen opens a
            // stored contact and its favourite can be saved.
            getKoin().get<ContactsLocalSource>().insertContact(getKoin().get<MSSearcher>().idSearch("P1")!!)
        }
        val activity = registered.launchMain()
        val details = activity.openDetails(DetailsFragment.bundle(msEntryId = id), "Kari Nordvik")

        val numbers = { details.tab<TabFragmentDetails>().requireView().findViewById<RecyclerView>(R.id.number_list) }
        // Position 1 is the second number. In the order shown for P1, that is the mobile number
        // the assertion below expects.
        waitUntil { numbers().findViewHolderForAdapterPosition(1) != null }
        numbers().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.fav_icon).performClick()

        val favourites = { runBlocking { getKoin().get<NumberRepo>().observeFavorites().first() } }
        waitUntil { favourites().isNotEmpty() }
        // Favourites are compared in their numberWithCC form.
        assertEquals(listOf("+4791234567"), favourites().map { it.numberWithCC })
    }

    @Test
    fun savingAndEditingInTheContactsAppUpdateTheStore() {
        val device = DeviceContacts()
        val activity = registered.launchMain()
        val details = activity.openDetails(DetailsFragment.bundle(remoteId = "C1"), "Nordvik Bakeri AS")
        val chip = { details.requireView().findViewById<TextView>(R.id.right_chip) }
        val stored = {
            runBlocking { getKoin().get<ContactsLocalSource>().getAllWithType(MSEntryType.LOCAL) }
        }

        // "Save" opens the contacts app; the contact saved there is stored with the 1881 data.
        assertEquals(activity.getString(R.string.common_save), chip().text)
        Thread.sleep(5)
        chip().performClick()
        // The Save chip must have started the contacts app for a result, with an insert intent.
        val insert = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_INSERT, insert.action)
        // Adding the device contact before delivering RESULT_OK plays the part of the contacts app
        // saving it.
        device.add(7, "Nordvik", "Bakeri AS", listOf("22 33 44 55"))
        shadowOf(activity).receiveResult(insert, Activity.RESULT_OK, null)
        // The contact row is stored before its 1881 data, so wait for both.
        waitUntil { stored().singleOrNull()?.orgInfo?.orgNumber != null }
        val saved = stored().single()
        // The stored row must link the device id, the remote id and the organisation number.
        assertEquals(listOf(7L, "C1", "912345678"), listOf(saved.msEntry.localId, saved.msEntry.remoteId, saved.orgInfo?.orgNumber))

        // "Edit" on the stored contact opens it in the contacts app; the edited name is stored.
        val edit = activity.openDetails(DetailsFragment.bundle(msEntryId = saved.msEntry.id!!), "Nordvik Bakeri AS")
        assertEquals(activity.getString(R.string.common_edit), edit.requireView().findViewById<TextView>(R.id.right_chip).text)
        edit.requireView().findViewById<TextView>(R.id.right_chip).performClick()
        val editIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_EDIT, editIntent.action)
        // Removing and re-adding the device contact under id 7 with a new name plays the part of
        // the edit.
        device.remove(7)
        device.add(7, "Nordvik", "Bakeri", listOf("22 33 44 55"))
        shadowOf(activity).receiveResult(editIntent, Activity.RESULT_OK, null)
        waitUntil { stored().single().msEntry.displayName == "Nordvik Bakeri" }
    }

    @Test
    fun savingAnEntryTwoDeviceContactsHoldOffersThemAndEditsThePick() {
        val device = DeviceContacts()
        // The two device contacts hold the same number in different formats. After the sync, both
        // match the entry's number.
        device.add(7, "Nordvik", "Bakeri", listOf("22 33 44 55"))
        device.add(8, "Torggata", "Bakeri", listOf("+47 22 33 44 55"))
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(LocalContactSyncWorker.getWorkRequest()))
        // The controller is kept so the test can take the activity through a stop and restart.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        val details = activity.openDetails(DetailsFragment.bundle(remoteId = "C1"), "Nordvik Bakeri AS")
        // A trip out of the app and back before the pick
        main.pause().stop().restart().start().resume()

        details.requireView().findViewById<TextView>(R.id.right_chip).performClick()
        val list = { activity.openDialogs().single().dialog!!.findViewById<RecyclerView>(R.id.contacts_list) }
        // Waits until both rows are laid out, since the click below uses getChildAt.
        waitUntil { list().childCount == 2 }
        assertEquals(listOf("Nordvik Bakeri 22 33 44 55", "Torggata Bakeri 22 33 44 55"), list().rowTexts())
        // Picks the second row, which belongs to device contact 8.
        list().getChildAt(1).performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_EDIT, edit.action)
        // The edit intent points at contact 8, the one picked, not the first match.
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 8), edit.data)

        // The pick is handled once, also back from the contacts app.
        main.pause().stop().restart().start().resume()
        // After a second stop and restart, no further start for a result may appear: the pick is
        // not handled again.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
