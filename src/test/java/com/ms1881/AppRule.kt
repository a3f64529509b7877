package com.ms1881

import androidx.work.impl.WorkManagerImpl

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Robolectric starts the application for every test in one JVM. Koin and WorkManager keep
 * process-wide state that the application's start sets once, so each test ends by clearing both.
 */
class AppRule : ExternalResource() {
    override fun after() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }
}
