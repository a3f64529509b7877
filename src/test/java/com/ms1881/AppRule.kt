package com.ms1881

import androidx.work.impl.WorkManagerImpl
import com.ms1881.core.data.db.MSDataBase

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Robolectric starts the application for every test in one JVM. Koin and WorkManager keep
 * process-wide state that the application's start sets once, so each test ends by clearing both.
 * The database singleton belongs to the last test's application, so it is closed and dropped too.
 */
class AppRule : ExternalResource() {
    override fun after() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        MSDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
            (get(null) as MSDataBase?)?.close()
            set(null, null)
        }
    }
}
