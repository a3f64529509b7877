/*
 * Registers against a local DirectoryServer before each test, then checks text, id and
 * incoming-number search through the app's real Koin graph. Setup order matters. The base URL is
 * written before Koin starts. Registration yields the token that the token factory serves. The
 * feature set is stored before any search runs.
 */
package com.ms1881.core.search

import com.ms1881.AppRule
import org.junit.Rule
import android.content.Context
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.auth.entities.TPreregRequest
import com.ms1881.core.auth.entities.TRegistrationRequest
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.data.network.QUALIFIER_MS_RETROFIT
import com.ms1881.core.data.network.coreNetworkModule
import com.ms1881.mainmenu.fragments.preferences.developer.devPreferenceModule
import com.ms1881.ms_feature.data.MSFeatureMarshaller
import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource
import com.ms1881.ms_feature.msFeatureModule
import com.ms1881.startup.registration.QUALIFIER_TOKEN
import com.ms1881.startup.registration.RegistrationService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import stubs.server.DirectoryServer

/**
 * MSSearcher against the stand-in server through the app's Koin modules, with the base URL set in the
 * developer preferences and the feature set stored as registration stores it.
 */
@RunWith(RobolectricTestRunner::class)
class MSSearcherTest {

    @get:Rule
    val appRule = AppRule()

    private lateinit var server: DirectoryServer
    private var token = ""

    @Before
    fun setUp() {
        // Port 0 asks for any free port, so the preference below takes its URL from the started
        // server.
        server = DirectoryServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the URL is stored before Koin starts below.
        app.getSharedPreferences("developer_prefs", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.url()).commit()
        // Clears any Koin context that is already running, because startKoin throws while one is
        // started.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(coreNetworkModule, coreSearchModule, msFeatureModule, devPreferenceModule, module {
                single { MSDataBase.getDatabase(app) }
                // A factory reads the token field again on each lookup, so objects resolved after
                // the assignment below get the registered token. A single would keep whatever
                // value it saw first.
                factory(QUALIFIER_TOKEN) { token }
                single<RegistrationService> { get<Retrofit>(QUALIFIER_MS_RETROFIT).create(RegistrationService::class.java) }
            })
        }
        runBlocking {
            val registration = getKoin().get<RegistrationService>()
            // Pre-registration without an argument yields a security token. register exchanges
            // that token for the session token and the feature metadata.
            val session = registration.register(TRegistrationRequest(registration.preRegister(TPreregRequest(null)).securityToken))
            token = session.securityToken!!
            // The metadata is stored as domain features, as registration stores it, so
            // feature-dependent code sees the same set.
            getKoin().get<MSFeatureSetLocalSource>().updateFeatures(MSFeatureMarshaller.toDomain(session.metadata!!))
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun textIdAndAutoSearch() = runBlocking {
        val searcher = getKoin().get<MSSearcher>()

        val text = searcher.textSearch("nordvik", 1, 10)
        // The server's data holds three matches for "nordvik".
        assertEquals(3, text.totalHits)

        assertEquals("Sentrum Apotek", searcher.idSearch("C2")?.entry?.displayName)

        // The number is given with spaces, as typed. The caller comes back as a CACHE entry, not
        // as a remote one.
        val caller = searcher.autoSearchIncoming("+47 912 34 567")
        assertEquals("Kari Nordvik" to MSEntryType.CACHE, caller?.entry?.displayName to caller?.entry?.msEntryType)
    }
}
