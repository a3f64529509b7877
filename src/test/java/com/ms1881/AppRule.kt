/*
 * A JUnit rule that every app test uses. Before each test it turns the onboarding sheet off. After
 * each test it clears the process-wide state that the application's start creates, so the next
 * test's application can start again in the same JVM.
 */
package com.ms1881

import androidx.work.impl.WorkManagerImpl
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.mainmenu.PreferenceLocalSource

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Robolectric starts the application for every test in one JVM. Koin and WorkManager keep
 * process-wide state that the application's start sets once, so each test ends by clearing both.
 * The database singleton belongs to the last test's application, so it is closed and dropped too.
 * Tests start with the onboarding sheet already seen, so it does not cover home; its own test
 * turns it back on.
 */
class AppRule : ExternalResource() {
    override fun before() {
        // Needs Koin already started by the application, which Robolectric creates before the rule
        // runs.
        getKoin().get<PreferenceLocalSource>().setShowOnboarding(false)
    }

    override fun after() {
        // Without this, the next application's startKoin would fail because Koin is already
        // started.
        stopKoin()
        // Drops WorkManager's singleton so the next application initialises its own.
        WorkManagerImpl.setDelegate(null)
        // The private static field is closed and set to null through reflection, so the next
        // getter call builds a database for the new application.
        MSDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
            (get(null) as MSDataBase?)?.close()
            set(null, null)
        }
    }
}
