/*
 * Checks that the app's resources survive the build. It checks that strings and ids load and that
 * every generated binding class can inflate or bind its layout. It also checks that the main
 * navigation graph contains each listed destination and each action with its route. The binding
 * and graph tests share a themed activity whose fragment factory never fails.
 */
package com.ms1881

import org.junit.Rule
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Runs on Robolectric so the real merged resources and the generated binding classes are
 * available.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /**
     * Clears Koin, WorkManager and the database after each test, because every test starts the
     * application.
     */
    @get:Rule
    val appRule = AppRule()

    @Test
    fun appResourcesLoad() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("1881", res.getString(R.string.app_name))
        // numbers written in the sources (CallerIdNotificationUtils, networkkit R) keep their resources
        assertEquals("drawable", res.getResourceTypeName(2131230949))
        // An id from the networkkit R class must resolve to its own entry name in the app's merged
        // resource table.
        assertEquals("spec_ip_0", res.getResourceEntryName(com.huawei.hms.networkkit.embedded.R.string.spec_ip_0))
        // The array must be present and contain exactly one item.
        assertEquals(1, res.getStringArray(com.huawei.hms.networkkit.embedded.R.array.huawei_module_network_services).size)
    }

    /** An activity with the app theme; destinations whose classes are not written yet get a plain Fragment. */
    private fun themedActivity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup runs onCreate, because Material views in the layouts need
        // a Material theme to inflate.
        controller.get().setTheme(R.style.Theme_Material_1881)
        // Any fragment class that cannot be created becomes a plain Fragment, so inflating a
        // layout that names a fragment does not fail.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
        }
        return controller.setup().get()
    }

    /** Every binding class in the build binds the views of its own layout: inflate() where it has one, else bind(). */
    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = themedActivity()
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        // The binding classes are found as files next to R.class, which works only when the
        // classes sit in a directory rather than a jar.
        val dir = java.io.File(R::class.java.getResource("R.class")!!.toURI()).parentFile!!.resolve("databinding")
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // A lower bound, so a wrong or empty directory fails the test instead of passing with
        // nothing checked.
        assertTrue(names.size >= 60)
        for (name in names) {
            val cls = Class.forName("com.ms1881.databinding.$name")
            val binding = try {
                // Bindings of layouts with a root tag have this three-argument inflate; merge
                // layouts do not, which leads to the fallback.
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, false)
            } catch (e: NoSuchMethodException) {
                // Turns the class name back into a layout name. Example: T9DialerTileBinding
                // becomes T9DialerTile, then T9_Dialer_Tile, then t9_dialer_tile, because an
                // underscore goes before each capital that follows a lowercase letter or digit.
                val layout = name.removeSuffix("Binding").replace(Regex("(?<=[a-z0-9])([A-Z])"), "_$1").lowercase()
                // getIdentifier returns 0 when no such layout exists, and the next line reports
                // that layout by name.
                val id = activity.resources.getIdentifier(layout, "layout", activity.packageName)
                assertTrue("no layout $layout", id != 0)
                cls.getMethod("bind", View::class.java).invoke(null, inflater.inflate(id, parent, false))
            }
            assertNotNull(name, binding)
        }
    }

    /** findNode looks only at direct children (and parents); this also walks the nested graphs. */
    private fun NavGraph.deepFind(id: Int): NavDestination? =
        findNode(id) ?: filterIsInstance<NavGraph>().firstNotNullOfOrNull { it.deepFind(id) }

    /** nav_main holds every destination the code navigates to and every action the code fires, from its screen. */
    @Test
    fun navGraphHasEveryDestinationAndAction() {
        val activity = themedActivity()
        val controller = NavController(activity)
        // The inflater needs a navigator for every destination type in the graph, or inflation
        // fails on fragment and dialog destinations.
        controller.navigatorProvider.addNavigator(
            FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content)
        )
        controller.navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        // Inflated without being set on the controller, so no destination is created or shown.
        val graph = controller.navInflater.inflate(R.navigation.nav_main)
        assertEquals(R.id.homeFragment, graph.startDestination)

        val destinations = listOf(
            R.id.homeFragment, R.id.launcherStartFragment, R.id.launcherPermissionsFragment,
            R.id.credentialsLoginFragment, R.id.webViewFragment, R.id.reauthenticationDialogFragment,
            R.id.permissionsInfoFragment, R.id.navigationDialogFragment, R.id.dialerFragment, R.id.callSmsFragment,
            R.id.detailsFragment, R.id.conferenceStartFragment, R.id.groupStartFragment, R.id.autosearchDialogFragment,
            R.id.onBoardingFragment, R.id.searchResultFragment, R.id.numberSelectDialog, R.id.emailSelectDialog,
            R.id.createConferenceFragment, R.id.autoCompleteSearchFragment
        )
        // The resource name is the failure message, so a missing destination is reported by name.
        for (id in destinations) assertNotNull(activity.resources.getResourceName(id), graph.deepFind(id))
        // The group and conference flows must be nested graphs, which deepFind then searches.
        assertTrue(graph.findNode(R.id.group_navigation) is NavGraph)
        assertTrue(graph.findNode(R.id.conference_navigation) is NavGraph)

        // action -> (screen it is fired from, destination; 0 = pop only)
        val actions = mapOf(
            R.id.action_credentialsLoginFragment_to_homeFragment to (R.id.credentialsLoginFragment to R.id.homeFragment),
            R.id.action_launcherPermissionsFragment_to_homeFragment to (R.id.launcherPermissionsFragment to R.id.homeFragment),
            R.id.action_launcherStartFragment_to_launcherPermissionsFragment to (R.id.launcherStartFragment to R.id.launcherPermissionsFragment),
            R.id.action_launcherStartFragment_to_webViewFragment to (R.id.launcherStartFragment to R.id.webViewFragment),
            R.id.action_launcherStartFragment_to_credentialsLoginFragment to (R.id.launcherStartFragment to R.id.credentialsLoginFragment),
            R.id.action_userRatingDialog_to_feedbackFragment to (R.id.userRatingDialog to R.id.feedbackFragment),
            R.id.action_autoCompleteSearchFragment_to_searchResultFragment to (R.id.autoCompleteSearchFragment to R.id.searchResultFragment),
            R.id.action_searchResultFragment_to_detailsFragment to (R.id.searchResultFragment to R.id.detailsFragment),
            R.id.action_remote_entry_to_detailsFragment to (R.id.nearbyFragment to R.id.detailsFragment),
            R.id.action_log_to_detailsFragment to (R.id.callSmsFragment to R.id.detailsFragment),
            R.id.action_homeFragment_to_searchResultFragment to (R.id.homeFragment to R.id.searchResultFragment),
            R.id.action_homeFragment_to_settingsContainerFragment to (R.id.homeFragment to R.id.settingsContainerFragment),
            R.id.action_homeFragment_to_detailsFragment to (R.id.homeFragment to R.id.detailsFragment),
            R.id.action_homeFragment_to_nearbyFragment to (R.id.homeFragment to R.id.nearbyFragment),
            R.id.action_settingsStartFragment_to_permissionsSettingsFragment to (R.id.settingsStartFragment to R.id.permissionsSettingsFragment),
            R.id.action_settingsStartFragment_to_settingsContainerFragment to (R.id.settingsStartFragment to R.id.settingsContainerFragment),
            R.id.action_newGroupFragment_to_groupAddContactsFragment to (R.id.newGroupFragment to R.id.groupAddContactsFragment),
            R.id.action_newGroupFragment_to_groupStartFragment to (R.id.newGroupFragment to R.id.groupStartFragment),
            R.id.action_newGroupFragment_to_groupDetailsFragment to (R.id.newGroupFragment to R.id.groupDetailsFragment),
            R.id.action_groupAddContactsFragment_to_newContactFragment to (R.id.groupAddContactsFragment to R.id.newContactFragment),
            R.id.action_groupAddContactsFragment_to_participantResultFragment to (R.id.groupAddContactsFragment to R.id.participantResultFragment),
            R.id.action_newContactFragment_pop to (R.id.newContactFragment to 0),
            R.id.action_groupStartFragment_to_newGroupFragment to (R.id.groupStartFragment to R.id.newGroupFragment),
            R.id.action_groupStartFragment_to_groupDetailsFragment to (R.id.groupStartFragment to R.id.groupDetailsFragment),
            R.id.action_groupDetailsFragment_to_newGroupFragment to (R.id.groupDetailsFragment to R.id.newGroupFragment),
            R.id.action_groupDetailsFragment_to_conference_navigation to (R.id.groupDetailsFragment to R.id.conference_navigation),
            R.id.action_phoneConferenceDetailsFragment_to_createConferenceFragment to (R.id.conferenceDetailsFragment to R.id.createConferenceFragment),
            R.id.action_conferenceAddContactsFragment_to_newConferenceContactFragment to (R.id.selectContactsFragment to R.id.newConferenceContactFragment),
            R.id.action_conferenceAddContactsFragment_to_participantResultFragment2 to (R.id.selectContactsFragment to R.id.participantResultFragment2),
            R.id.action_conferenceStartFragment_to_conferenceDetailsFragment to (R.id.conferenceStartFragment to R.id.conferenceDetailsFragment),
            R.id.action_createConferenceFragment_to_selectContactsFragment to (R.id.createConferenceFragment to R.id.selectContactsFragment),
            R.id.action_detailsFragment_to_userRatingDialog to (R.id.detailsFragment to R.id.userRatingDialog),
            R.id.action_detailsFragment_to_searchResultFragment to (R.id.detailsFragment to R.id.searchResultFragment),
            R.id.action_detailsFragment_to_selectContactInfoDialogFragment to (R.id.detailsFragment to R.id.selectContactInfoDialogFragment),
        )
        // Guards the map literal: a duplicated action id would collapse two entries into one, and
        // the count would drop.
        assertEquals(34, actions.size)
        for ((action, route) in actions) {
            val name = activity.resources.getResourceName(action)
            // The action is looked up on the screen it is fired from, so an action defined on a
            // different destination fails here.
            val found = graph.deepFind(route.first)!!.getAction(action)
            assertNotNull(name, found)
            // For a pop-only action the destination id must be 0, meaning the action has no
            // destination.
            assertEquals(name, route.second, found!!.destinationId)
        }
    }
}
