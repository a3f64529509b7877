/*
 * Seeds the app's database with more and older rows than each cleanup keeps, then runs the
 * cleanup's unique periodic work by name and polls until the table shrinks to the kept count. The
 * app must already have enqueued the work under that name, since the lookup expects exactly one
 * entry. Each test passes once the count reaches its target, so it checks how many rows survive
 * and not which ones.
 */
package com.ms1881.utils.workers

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.ms1881.AppRule
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.home.searchLog.data.SearchLogLocalSource
import com.ms1881.waitUntil
import com.ms1881.numberentry.data.NumberInfoLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.ZonedDateTime

/**
 * The weekly cleanups MSApplication schedules, run as WorkManager runs them once their constraints
 * (idle device, battery not low) hold: through the Koin worker factory, against the app's database.
 */
@RunWith(RobolectricTestRunner::class)
class CleanupWorkersTest {
    @get:Rule
    val appRule = AppRule()

    /**
     * Resolved from Koin on each access rather than built here, so the test writes to the app's
     * own database.
     */
    private val db get() = getKoin().get<MSDataBase>()

    /** Runs the app's unique periodic work [name] now and waits until [done] holds. */
    private fun runScheduledWork(name: String, done: () -> Boolean) {
        val app = RuntimeEnvironment.getApplication()
        // get() blocks until WorkManager answers, and single() fails the test if the unique name
        // has no work or more than one.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single()
        // Starting the work by id through the processor runs it now, instead of waiting for a
        // scheduler to find its constraints met.
        WorkManagerImpl.getInstance(app).processor.startWork(work.id.toString())
        waitUntil(condition = done)
    }

    @Test
    fun logCleanupTrimsOldSearchLogEntriesBeyondTheFirstFifty() {
        val log = SearchLogLocalSource(db)
        runBlocking {
            // 120 entries, all 40 days old; the worker is expected to leave 50 of them, so 70 must
            // be removed.
            repeat(120) { log.createLogEntry(SearchSuggestion(name = "Søk $it", createdAt = ZonedDateTime.now().minusDays(40))) }
        }

        runScheduledWork("LogCleanup") { runBlocking { log.getSearchLog().size } == 50 }
    }

    @Test
    fun cacheCleanupDeletesOldCachedNumbersBeyondTwoHundred() {
        val numbers = NumberInfoLocalSource(db)
        runBlocking(Dispatchers.IO) {
            repeat(205) {
                // The entries have type CACHE, the type that the check below counts.
                val id = db.contactInfoDao().insert(MSEntry(remoteId = "cache-$it", displayName = "Bufret $it", msEntryType = MSEntryType.CACHE))
                // For it = 7 the number is "+47 41 00 0007", so all 205 numbers stay distinct;
                // each is dated four months back.
                db.phoneNumberDao().insert(
                    listOf(PhoneNumber.from("+47 41 00 0${it.toString().padStart(3, '0')}", id).copy(lastUpdated = ZonedDateTime.now().minusMonths(4)))
                )
            }
        }

        // 205 rows less the 200 kept means that five must be deleted.
        runScheduledWork("CacheCleanup") { runBlocking { numbers.getAllWithType(MSEntryType.CACHE).size } == 200 }
    }
}
