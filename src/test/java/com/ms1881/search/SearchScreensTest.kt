/*
 * Exercises the search screens inside MainActivity. The tests cover text results split into tabs,
 * a search without hits, a lost token, the search log, nearby categories with and without a
 * position, autocomplete, and the participant picker handing ids back to a group screen. A screen
 * is reached either through navController with a bundle from the screen's companion bundle helper,
 * or by tapping rows on the home pager's pages. Three helpers read the result: viewOf waits for
 * the nav host's current fragment to have the requested type, texts reads the visible texts in the
 * rows that are laid out, and rowWith finds the row holding a given text.
 */
package com.ms1881.search

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.home.HomeFragment
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.main.MainActivity
import com.ms1881.search.autocomplete.ui.AutoCompleteSearchFragment
import com.ms1881.search.nearby.ui.NearbyFragment
import com.ms1881.search.participantsearch.ui.MemberResultFragment
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.waitUntil
import com.tortevio.permissions.external.PermissionConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The search screens, reached as the app reaches them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // room for every row
class SearchScreensTest {
    @get:Rule val appRule = AppRule()
    @get:Rule val standIn = RegisteredApp()

    /** The view of the screen shown, once it is the given one. */
    private inline fun <reified T : Fragment> MainActivity.viewOf(): View {
        // Looks inside the main nav host, whose primaryNavigationFragment is the fragment of the
        // current destination.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
        // T is reified so that the is check can run at run time. The wait also covers a navigation
        // that has not happened yet.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is T }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** The texts of the given view id in the list's rows, top to bottom. */
    private fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    /** The innermost list row (a RecyclerView's child) holding a text view with the id and text. */
    private fun View.rowWith(id: Int, text: String): View? =
        (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).rowWith(id, text) }
        } ?: takeIf { parent is RecyclerView && findViewById<TextView>(id)?.text?.toString() == text }

    // A text search sends the position where autocomplete has one, so the nearby tab comes too.
    @Test
    fun textSearchWithSeveralHitsFillsTheTabs() {
        val activity = standIn.launchMain()
        activity.navController.navigate(
            R.id.action_homeFragment_to_searchResultFragment, SearchResultFragment.bundle("nordvik", OSLO_LAT, OSLO_LON)
        )
        val view = activity.viewOf<SearchResultFragment>()
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout)
        // The tabs appear only after the response arrives, so the count is awaited.
        waitUntil { tabs.tabCount == 3 }
        assertEquals(
            listOf("Personer", "Bedrifter", "I nærheten"),
            (0 until 3).map { tabs.getTabAt(it)!!.text.toString() }
        )
        // The server's default category, persons, is the tab shown.
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(0, pager.currentItem)
        // The lookup takes the first view with the id list under the pager, and the assertions
        // rely on that being the persons page.
        val persons = pager.findViewById<RecyclerView>(R.id.list)
        waitUntil { persons.texts(R.id.name).size == 2 }
        assertEquals(listOf("Kari Nordvik", "Ola Nordvik"), persons.texts(R.id.name))
    }

    @Test
    fun textSearchWithoutHitsGoesBack() {
        val activity = standIn.launchMain()
        activity.navController.navigate(
            R.id.action_homeFragment_to_searchResultFragment, SearchResultFragment.bundle("zzzz", OSLO_LAT, OSLO_LON)
        )
        // With no hits, the screen leaves itself and home becomes the current destination again.
        waitUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun searchWithAnUnknownTokenAsksForReactivation() {
        val activity = standIn.launchMain()
        val tokens = getKoin().get<TokenLocalSource>()
        // Replaces the stored token with one the server does not know. The search must then open
        // the reauthentication dialog and clear the token, as hasToken checks.
        tokens.setToken("unknown")
        activity.navController.navigate(
            R.id.action_homeFragment_to_searchResultFragment, SearchResultFragment.bundle("nordvik", OSLO_LAT, OSLO_LON)
        )
        waitUntil { activity.navController.currentDestination?.id == R.id.reauthenticationDialogFragment }
        assertEquals(false, tokens.hasToken())
    }

    @Test
    fun searchLogTabListsEarlierSearchesAndSearchesAgain() {
        runBlocking { getKoin().get<SearchLogRepository>().createLogEntry(SearchSuggestion(name = "nordvik")) }
        val activity = standIn.launchMain()
        // Page 1 of the home pager holds the search log. viewOf is called again below to read the
        // home view once the page has changed.
        activity.viewOf<HomeFragment>().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        val home = activity.viewOf<HomeFragment>()
        // The log row is awaited because the log loads after the page is shown.
        waitUntil { home.rowWith(R.id.title, "nordvik") != null }
        home.rowWith(R.id.title, "nordvik")!!.performClick()
        // The log keeps no position, so the search is sent without one: no nearby tab.
        val tabs = activity.viewOf<SearchResultFragment>().findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { tabs.tabCount == 2 }
    }

    // Without Play services the device gives no position, so a category leads to the location dialog.
    @Test
    fun nearbyTabWithoutLocationOffersTheLocationSettings() {
        // Location permission is granted, but no position is simulated here, unlike
        // nearbyCategoryListsDistancesFromTheDevice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionConstants.LOCATION_PERMISSIONS.toTypedArray())
        val activity = standIn.launchMain()
        // Page 2 of the home pager lists the nearby categories.
        activity.viewOf<HomeFragment>().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        val home = activity.viewOf<HomeFragment>()
        waitUntil { home.rowWith(R.id.suggestion, "Apotek") != null }
        home.rowWith(R.id.suggestion, "Apotek")!!.performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.navigationDialogFragment }
    }

    @Test
    fun textSearchWithOneHitOpensDetailsAndBackLeavesThem() {
        val activity = standIn.launchMain()
        activity.navController.navigate(
            R.id.action_homeFragment_to_searchResultFragment, SearchResultFragment.bundle("fjellberg")
        )
        waitUntil { activity.navController.currentDestination?.id == R.id.detailsFragment }
        // Back returns to where the search began; the result screen does not open details again.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until home is the current fragment again before checking the destination.
        activity.viewOf<HomeFragment>()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun autocompleteShowsRemoteAndLocalRows() {
        val db = MSDataBase.getDatabase(RuntimeEnvironment.getApplication())
        // The contacts are written straight into the Room database on the IO dispatcher. Each
        // number is tied to the id its contact's insert returns, and of the two contacts the
        // assertions expect only Nora Lie among the local rows.
        runBlocking(Dispatchers.IO) {
            val id = db.contactInfoDao().insert(MSEntry(localId = 3, displayName = "Nora Lie"))
            db.phoneNumberDao().insert(listOf(PhoneNumber.from("+47 900 11 223", id)))
            val other = db.contactInfoDao().insert(MSEntry(localId = 4, displayName = "Per Hansen"))
            db.phoneNumberDao().insert(listOf(PhoneNumber.from("+47 900 44 556", other)))
        }
        val activity = standIn.launchMain()
        activity.viewOf<HomeFragment>().findViewById<View>(R.id.search_btn).performClick()
        val view = activity.viewOf<AutoCompleteSearchFragment>()
        // Setting the text acts as typing into the field.
        view.findViewById<EditText>(R.id.search_input).setText("Nor")
        val list = view.findViewById<RecyclerView>(R.id.list)
        waitUntil {
            // The typing debounces wait on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.texts(R.id.title).size == 3 && "Nora Lie" in list.texts(R.id.name)
        }
        // The remote rows keep the server's order.
        assertEquals(listOf("Kari Nordvik", "Ola Nordvik", "Nordvik Bakeri AS"), list.texts(R.id.title))
        // The local numbers matching the text, under their header
        assertEquals(listOf("Beste treff", "Kontakter", "Nora Lie"), list.texts(R.id.name))
        // The list counts the rows its parts hold, the loading row gone.
        val adapter = list.adapter as ConcatAdapter
        // The check compares the concatenated count with the parts that are currently in the
        // ConcatAdapter.
        assertEquals(adapter.adapters.sumOf { it.itemCount }, adapter.itemCount)
    }

    // A category on the nearby tab runs the positioned search at the device's position.
    @Test
    fun nearbyCategoryListsDistancesFromTheDevice() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionConstants.LOCATION_PERMISSIONS.toTypedArray())
        // Fixes the simulated GPS fix at the central Oslo constants, so the shown distances are
        // measured from there.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = OSLO_LAT; longitude = OSLO_LON }
        )
        val activity = standIn.launchMain()
        activity.viewOf<HomeFragment>().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        val home = activity.viewOf<HomeFragment>()
        // The category row appears only after the nearby page has loaded its suggestions.
        waitUntil { home.rowWith(R.id.suggestion, "Kafé") != null }
        home.rowWith(R.id.suggestion, "Kafé")!!.performClick()

        val list = activity.viewOf<NearbyFragment>().findViewById<RecyclerView>(R.id.list)
        waitUntil { list.texts(R.id.trailing_text).size == 2 }
        assertEquals(listOf("Nordvik Bakeri AS", "Kafé Solsiden"), list.texts(R.id.name))
        // These strings depend on the simulated position and on the server's coordinates for each
        // place.
        assertEquals(listOf("200 m", "392 km"), list.texts(R.id.trailing_text))
    }

    @Test
    fun participantSelectionComesBackToTheGroup() {
        val activity = standIn.launchMain()
        activity.navController.navigate(R.id.group_navigation)
        activity.navController.navigate(R.id.groupAddContactsFragment)
        // The add-contacts entry is kept so its savedStateHandle can be read after the picker
        // writes its selection there.
        val caller = activity.navController.getBackStackEntry(R.id.groupAddContactsFragment)
        activity.navController.navigate(
            R.id.action_groupAddContactsFragment_to_participantResultFragment, MemberResultFragment.bundle("nordvik")
        )
        val persons = activity.viewOf<MemberResultFragment>().findViewById<RecyclerView>(R.id.list)
        waitUntil { "Kari Nordvik" in persons.texts(R.id.name) }
        persons.rowWith(R.id.name, "Kari Nordvik")!!.performClick()

        // The selected person is stored locally, and its local id is what the group gets.
        waitUntil { !caller.savedStateHandle.get<List<Long>>("remote_entry_ids").isNullOrEmpty() }
        // single() requires exactly one id for the one person selected.
        val ids = caller.savedStateHandle.get<List<Long>>("remote_entry_ids")!!
        val stored = runBlocking(Dispatchers.IO) {
            // Looks the id up in the local database, which shows that the remote person was stored
            // locally.
            MSDataBase.getDatabase(RuntimeEnvironment.getApplication()).contactInfoDao().getContactWithId(ids.single())
        }
        assertEquals("Kari Nordvik", stored?.msEntry?.displayName)

        // Taken out again, the person leaves the group nothing to add.
        persons.rowWith(R.id.name, "Kari Nordvik")!!.performClick()
        // The key stays set but becomes an empty list, so the !! holds.
        waitUntil(3_000) { caller.savedStateHandle.get<List<Long>>("remote_entry_ids")!!.isEmpty() }
    }

    /**
     * Central Oslo coordinates, shared by the searches that send a position and by the simulated
     * device location.
     */
    private companion object {
        // Central Oslo
        const val OSLO_LAT = 59.9139
        const val OSLO_LON = 10.7522
    }
}
