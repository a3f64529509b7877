/*
 * Hosts the app's navigation graph and runs routing, permission checks and contact sync around it.
 * onCreate marks contact sync as needed and installs a destination listener. On each screen change
 * the listener sets the bottom bar and status bar, logs a screen view, and sends the user to the
 * permissions info screen when minimal permissions are missing. On the home screen, with a token
 * and the sync flag set, it requests essential permissions; if all are granted a sync worker is
 * queued, otherwise the info screen opens. Launch intent extras then pick the first screen, and
 * destroy clears the most-used id list.
 */
package com.ms1881.main

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.work.WorkManager
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.installReferrer.InstallReferrerInteractor
import com.ms1881.contacts.sync.ContactSynchronizer
import com.ms1881.contacts.sync.LocalContactSyncWorker
import com.ms1881.contacts.ui.contacts.MostUsedLocalSource
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.databinding.ActivityMainBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.dialogs.NavigationDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {


    private lateinit var binding: ActivityMainBinding

    private lateinit var genPrefs: SharedPreferences

    private val contactSynchronizer: ContactSynchronizer by inject()
    private val preferenceLocalSource: PreferenceLocalSource by inject()
    private val mostUsedLocalSource: MostUsedLocalSource by inject()
    private val installReferrerInteractor: InstallReferrerInteractor by inject()
    private val tokenLocalSource: TokenLocalSource by inject()

    lateinit var navController: NavController

    /**
     * The callback gets a map of permission results and starts sync only when every value is true,
     * so a single denial opens the info screen; an empty map also counts as all granted, because
     * all returns true on no elements.
     */
    private val requestPermissionsAndSync = PermissionController.restrictedMultiple(this) {
        if (it.values.all { it }) {
            startContactSync()
        } else {
            navController.navigate(R.id.permissionsInfoFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views inflated from this point on use it.
        setTheme(R.style.Theme_Material_1881)
        super.onCreate(savedInstanceState)
        tokenLocalSource.getToken()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //preferences
        genPrefs = getSharedPreferences("ms_general_prefs", MODE_PRIVATE)
        //sync contacts
        preferenceLocalSource.setSyncNeeded(true)

        //navController
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main) as NavHostFragment
        navController = navHostFragment.navController

        // Every navigation passes through here, including the redirects this listener and
        // handleLaunchIntent issue.
        navController.addOnDestinationChangedListener { controller, destination, _ ->

            toggleBottomNav(destination)

            // The error dialog is skipped so that showing it neither logs a screen view nor
            // triggers the permission redirect over it.
            if (destination.id != R.id.navigationDialogFragment) {
                try {
                    val destLabel = destination.label
                    val dest =
                        (controller.currentDestination as FragmentNavigator.Destination).className
                    // Keeps the simple class name, for example "com.ms1881.home.HomeFragment"
                    // becomes "HomeFragment"; a name without dots gives index -1 + 1 = 0 and is
                    // kept whole. A destination that is not a fragment fails the cast and is only
                    // logged.
                    val frag = dest.substring(dest.lastIndexOf(".") + 1)
                    RemoteReporter1881.Analytics.screenView(destLabel.toString(), frag)
                } catch (ex: Exception) {
                    RemoteReporter1881.Logger.e(
                        TAG,
                        " DestinationChange logging failed ${ex.message}",
                        null
                    )
                }
                // The exempt list includes the permissions info screen itself, so redirecting
                // there does not trigger a second redirect, and it also covers the login, launcher
                // and home screens.
                if (PermissionController.isMissingPermissions(this@MainActivity, PermissionConstants.MINIMAL_PERMISSIONS)
                    && destination.id !in arrayOf(
                        R.id.launcherStartFragment,
                        R.id.launcherPermissionsFragment,
                        R.id.credentialsLoginFragment,
                        R.id.webViewFragment,
                        R.id.homeFragment,
                        R.id.reauthenticationDialogFragment,
                        R.id.permissionsInfoFragment,
                    )
                ) {
                    // Popping up to home non-inclusively leaves home under the info screen, so
                    // Back returns to home.
                    navController.navigate(
                        R.id.permissionsInfoFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.homeFragment, false).build()
                    )
                    binding.bottomNav.root.isVisible = false
                }
            }
            //request late permissions  and sync
            if (destination.id == R.id.homeFragment && tokenLocalSource.hasToken() && preferenceLocalSource.getSyncNeeded()) {
                // onCreate always sets the sync flag, so this request runs whenever home is
                // reached with a token while the flag stays set.
                requestPermissionsAndSync.launch(
                    PermissionConstants.MOBILE_SEARCH_ESSENTIAL_PERMISSIONS
                        .toTypedArray()
                )
            }
        }

        binding.bottomNav.root.setupWithNavController(navController)
        // Reselecting the current tab does nothing
        binding.bottomNav.root.setOnItemReselectedListener {
        }

        // This must run after navController is assigned because every branch navigates.
        handleLaunchIntent()

        //store the install referer if not done already
        if(!installReferrerInteractor.hasInstallReferrerLocally()) {
            // Passes the activity, so the referrer fetch is started from here on the first
            // launches until one has been stored.
            installReferrerInteractor.fetchAndStoreInstallReferrer(this)
        }

    }

    /**
     * The dialer extra takes priority over the detail action. With the detail action, a missing
     * EXTRA_ENTRY_ID gives the default -1 and opens the call/SMS screen, while any other id, for
     * example 42, opens details for that entry. Navigation exceptions here are caught and dropped,
     * so launch continues on the current screen. Without a stored token, every extra is ignored.
     */
    private fun handleLaunchIntent() {
        val startDialer = intent.getBooleanExtra("INTENT_LAUNCH_DIALER", false)
        val showDetail = intent.action == "ACTION_VIEW_DETAIL"
        val entryId = intent.getLongExtra("EXTRA_ENTRY_ID", -1)

        if (tokenLocalSource.hasToken()) {

            RemoteReporter1881.setUserIdFromToken(tokenLocalSource.getToken())

            try {
                if (startDialer) {
                    navController.navigate(
                        R.id.dialerFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.homeFragment, true).build()
                    )
                } else if (showDetail) {
                    when (entryId) {
                        -1L -> {
                            navController.navigate(
                                R.id.callSmsFragment,
                                null,
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.homeFragment, true).build()
                            )
                        }
                        else -> {
                            navController.navigate(
                                R.id.detailsFragment,
                                DetailsFragment.bundle(entryId),
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.homeFragment, true).build()
                            )
                        }
                    }
                }
            } catch (ex: Exception) {

            }
        } else {
            // Popping home inclusively removes it from the back stack, so Back from the launcher
            // does not reveal home before login.
            navController.navigate(
                R.id.launcherStartFragment,
                null,
                NavOptions.Builder()
                    .setPopUpTo(R.id.homeFragment, true).build()
            )
        }
    }


    private fun startContactSync() {
        // The coroutine is tied to the activity lifecycle; needsSync is checked there and work is
        // queued only when it returns true.
        lifecycleScope.launch {
            if (contactSynchronizer.needsSync()) {
                WorkManager
                    .getInstance(this@MainActivity)
                    .enqueue(LocalContactSyncWorker.getWorkRequest())
            }
        }
    }

    /**
     * Home, conference and group starts use the primary status bar, the dialer uses the surface
     * one, and call/SMS matches the primary group; every other screen hides the bottom bar and
     * leaves the status bar unchanged.
     */
    private fun toggleBottomNav(destination: NavDestination) {
        when (destination.id) {
            R.id.homeFragment,
            R.id.conferenceStartFragment,
            R.id.groupStartFragment,
            -> {
                setPrimarySurfaceStatusBar(this)
                binding.bottomNav.root.isVisible = true
            }
            R.id.dialerFragment -> {
                setSurfaceStatusBar(this)
                binding.bottomNav.root.isVisible = true
            }
            else -> {
                if (destination.id == R.id.callSmsFragment) {
                    setPrimarySurfaceStatusBar(this)
                    binding.bottomNav.root.isVisible = true
                } else {
                    binding.bottomNav.root.isVisible = false
                }
            }
        }
    }

    fun showErrorDialog(message: String, closeApp: Boolean) {
        // The request code tells the dialog's receiver whether to close the app: 5477 when
        // closeApp is true and 5476 otherwise.
        val resultKey =
            if (closeApp) 5477 else 5476
        val navDialogText =
            NavigationDialogFragment.dialogBundle(
                getString(R.string.dialog_header_sorry),
                message,
                cancelText = getString(R.string.common_dialog_back),
                requestCode = resultKey
            )
        navController.navigate(R.id.navigationDialogFragment, navDialogText)

    }


    companion object {
        private const val TAG = "MainActivity"
    }


    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated after a configuration change, so the
        // most-used ids are cleared then too.
        mostUsedLocalSource.clearMostUsedIds()
    }

}
