package com.ms1881

import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Enqueues the request on the WorkManager the app's start set up (its configuration and Koin's
 * worker factory) and waits until the work has finished; returns its final state.
 */
fun runWork(request: WorkRequest, timeoutMs: Long = 20_000): WorkInfo.State {
    val workManager = letWorkManagerRun()
    workManager.enqueue(request)
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        val state = workManager.getWorkInfoById(request.id).get()?.state
        if (state != null && state.isFinished) return state
        Thread.sleep(20)
    }
    error("work ${request.id} did not finish")
}

/**
 * Returns the app's WorkManager, replaced once per test by one on the same configuration that
 * starts work.
 */
fun letWorkManagerRun(): WorkManagerImpl {
    val app = RuntimeEnvironment.getApplication()
    // Robolectric leaves applicationInfo.processName unset (Android sets the package name), so
    // WorkManager's scheduler takes the process for a secondary one and starts nothing. With the
    // name set, a WorkManager on the app's configuration schedules work.
    if (app.applicationInfo.processName == null) {
        app.applicationInfo.processName = app.packageName
        val configuration = WorkManagerImpl.getInstance(app).configuration
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        )
    }
    return WorkManagerImpl.getInstance(app)
}
