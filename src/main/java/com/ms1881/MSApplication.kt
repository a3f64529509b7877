/*
 * Bootstraps the app process when the application object is created. It starts Koin with every
 * core and feature module and wires WorkManager into it, then initialises remote reporting, the
 * caller-ID notification channel, two periodic cleanup jobs, the database and an activity
 * lifecycle callback. All steps run in a fixed order inside onCreate, with dependency injection
 * started first.
 */
package com.ms1881

import android.app.Application

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager

import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.AdjustLifecycleCallbacks
import com.ms1881.analytics.analyticsModule
import com.ms1881.calllog.callLogModule
import com.ms1881.contacts.contactModule
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.data.network.coreNetworkModule
import com.ms1881.core.search.coreSearchModule
import com.ms1881.details.detailsModule
import com.ms1881.groups.conferences.phoneConferenceModules
import com.ms1881.groups.smsGroups.smsGroupModules
import com.ms1881.home.searchLog.searchLogModule
import com.ms1881.location.di.locationModule
import com.ms1881.main.appModule
import com.ms1881.mainmenu.preferenceModule
import com.ms1881.mainmenu.fragments.preferences.developer.devPreferenceModule
import com.ms1881.ms_feature.featureNetworkModule
import com.ms1881.ms_feature.msFeatureModule
import com.ms1881.numberentry.numberModule
import com.ms1881.search.searchModule
import com.ms1881.startup.registration.registrationModule
import com.ms1881.utils.notification.NotificationUtils
import com.ms1881.utils.notification.notificationModule
import com.ms1881.utils.workers.cleanupModule
import com.ms1881.utils.workers.cacheCleanup.CacheCleanupWorker
import com.ms1881.utils.workers.logCleanup.LogCleanupWorker
import com.ms1881.widgets.listwidget.widgetLogModule

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin

/**
 * Both module arrays are filled when the instance is constructed, before onCreate runs, and only
 * startKoin reads them.
 */
class MSApplication : Application() {

    // Core application modules
    private val coreModules = arrayOf(
        appModule, // Main application module
        coreNetworkModule,
        coreSearchModule,
        locationModule,
        msFeatureModule,
        featureNetworkModule,
        preferenceModule,
        devPreferenceModule,
        registrationModule,
        cleanupModule
    )

    // Feature-specific modules
    private val featureModules = arrayOf(
        contactModule,
        callLogModule,
        detailsModule,
        numberModule,
        *phoneConferenceModules,
        *smsGroupModules,
        searchModule,
        searchLogModule,
        widgetLogModule,
        analyticsModule,
        notificationModule,
    )

    override fun onCreate() {
        super.onCreate()

        // Initialize Koin with all modules and WorkManager
        startKoin {
            // Gives Koin the application context, so definitions that need a Context get one that
            // lives as long as the process.
            androidContext(this@MSApplication)
            // Makes WorkManager build workers through Koin, so LogCleanupWorker and
            // CacheCleanupWorker can receive injected dependencies. It is set inside startKoin,
            // before scheduleCleanup calls WorkManager.getInstance.
            workManagerFactory()
            // Core modules are registered before feature modules. The spread operators flatten
            // both arrays, including the nested phone conference and SMS group arrays, into one
            // vararg list.
            modules(
                *coreModules,
                *featureModules
            )
        }

        // Initialize remote reporting
        RemoteReporter1881.init(this)

        // Setup notification channels for caller ID
        setupNotificationChannels()

        // Schedule periodic cleanup tasks
        scheduleCleanup()

        // The returned database is discarded; the call is made here only for its side effect
        // during startup.
        MSDataBase.getDatabase(this)

        // Registered last, so the callbacks see every activity created after the application has
        // started.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Create notification channels for caller ID notifications
     */
    private fun setupNotificationChannels() {
        NotificationUtils.createCallerIdChannel(this)
    }

    /**
     * Schedule periodic cleanup workers using WorkManager
     */
    private fun scheduleCleanup() {
        val workManager = WorkManager.getInstance(this)

        // KEEP leaves an already scheduled job with the same name untouched, so a new app launch
        // does not restart its period. It also means a changed interval in LogCleanupWorker's work
        // request won't replace a job that is already enqueued.
        workManager.enqueueUniquePeriodicWork(
            "LogCleanup",
            ExistingPeriodicWorkPolicy.KEEP, // Keep existing work if already scheduled
            LogCleanupWorker.Companion.work
        )

        // Follows the same unique-name rule under its own name, so the two cleanup jobs are
        // tracked independently.
        workManager.enqueueUniquePeriodicWork(
            "CacheCleanup",
            ExistingPeriodicWorkPolicy.KEEP,
            CacheCleanupWorker.Companion.work
        )
    }
}
