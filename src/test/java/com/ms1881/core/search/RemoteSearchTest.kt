package com.ms1881.core.search

import android.content.Context
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.auth.entities.TPreregRequest
import com.ms1881.core.auth.entities.TRegistrationRequest
import com.ms1881.core.data.network.QUALIFIER_MS_RETROFIT
import com.ms1881.core.data.network.SearchService
import com.ms1881.core.data.network.coreNetworkModule
import com.ms1881.core.search.entities.transport.TSearchRequest
import com.ms1881.core.search.entities.transport.toDomain
import com.ms1881.mainmenu.fragments.preferences.developer.devPreferenceModule
import com.ms1881.ms_feature.QUALIFIER_MS_FEATURE_VERSION
import com.ms1881.ms_feature.data.MSFeatureMarshaller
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
 * Registration, then text, id and caller (auto) search against the stand-in server, through the app's
 * Koin network module with the base URL set in the developer preferences.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteSearchTest {

    private lateinit var server: DirectoryServer
    private var token = ""

    @Before
    fun setUp() {
        server = DirectoryServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("developer_prefs", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.url()).commit()
        stopKoin()
        startKoin {
            androidContext(app)
            modules(coreNetworkModule, devPreferenceModule, module {
                // What registrationModule and msFeatureModule give once their files are in the build.
                factory(QUALIFIER_TOKEN) { token }
                factory(QUALIFIER_MS_FEATURE_VERSION) { "" }
                single<RegistrationService> { get<Retrofit>(QUALIFIER_MS_RETROFIT).create(RegistrationService::class.java) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun registeredClientFindsByTextIdAndNumber() = runBlocking {
        val registration = getKoin().get<RegistrationService>()
        val securityToken = registration.preRegister(TPreregRequest(null)).securityToken
        val session = registration.register(TRegistrationRequest(securityToken))
        token = session.securityToken!!
        val features = MSFeatureMarshaller.toDomain(session.metadata!!)
        val search = getKoin().get<SearchService>()

        val text = search.search(TSearchRequest(url = features.first { it.url.endsWith("/text") }.url, query = "nordvik", pageIndex = 1, pageSize = 10))
        assertEquals(listOf("Kari Nordvik", "Ola Nordvik", "Nordvik Bakeri AS"), text.toDomain().map { it.entry.displayName })

        val byId = search.search(TSearchRequest(url = features.first { it.url.endsWith("/id") }.url, query = "C2"))
        assertEquals("Sentrum Apotek", byId.toDomain().single().entry.displayName)

        val auto = search.search(TSearchRequest(url = features.single { it.isDefault }.url, query = "+47 912 34 567", searchType = "auto"))
        val caller = auto.toDomain(MSEntryType.REMOTE).single()
        assertEquals("Kari Nordvik" to MSEntryType.REMOTE, caller.entry.displayName to caller.entry.msEntryType)
        assertEquals(listOf("+4722110011", "+4791234567"), caller.numbers)
    }
}
