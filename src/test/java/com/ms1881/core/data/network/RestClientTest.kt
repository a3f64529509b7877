package com.ms1881.core.data.network

import com.ms1881.AppRule
import org.junit.Rule
import android.content.Context
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.core.auth.entities.TPreregRequest
import com.ms1881.core.auth.entities.TRegistrationRequest
import com.ms1881.core.data.network.exceptions.RestartRegistrationException
import com.ms1881.core.search.entities.transport.TSearchRequest
import com.ms1881.core.search.entities.transport.toDomain
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.conferences.data.domain.entities.ConferenceInvitation
import com.ms1881.groups.conferences.data.remote.PhoneConferenceRemoteSource
import com.ms1881.groups.conferences.data.remote.PhoneConferenceService
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.groups.smsGroups.data.remote.SmsGroupRemoteSource
import com.ms1881.groups.smsGroups.data.remote.SmsGroupService
import com.ms1881.mainmenu.fragments.preferences.developer.devPreferenceModule
import com.ms1881.ms_feature.QUALIFIER_MS_FEATURE_VERSION
import com.ms1881.ms_feature.data.MSFeatureMarshaller
import com.ms1881.ms_feature.data.domain.MSFeature
import com.ms1881.startup.registration.QUALIFIER_TOKEN
import com.ms1881.startup.registration.RegistrationService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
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
 * The app's Koin network module against the stand-in server, the base URL set in the developer
 * preferences; each test registers first, as the app does, and sends the session token.
 */
@RunWith(RobolectricTestRunner::class)
class RestClientTest {

    @get:Rule
    val appRule = AppRule()

    private lateinit var server: DirectoryServer
    private var token = ""
    private lateinit var features: List<MSFeature>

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
                single<SmsGroupService> { get<Retrofit>(QUALIFIER_MS_RETROFIT).create(SmsGroupService::class.java) }
                single<PhoneConferenceService> { get<Retrofit>(QUALIFIER_MS_RETROFIT).create(PhoneConferenceService::class.java) }
            })
        }
        runBlocking {
            val registration = getKoin().get<RegistrationService>()
            val session = registration.register(TRegistrationRequest(registration.preRegister(TPreregRequest(null)).securityToken))
            token = session.securityToken!!
            features = MSFeatureMarshaller.toDomain(session.metadata!!)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun smsGroupComesBackWithItsUuidAndMembers() = runBlocking {
        val remote = SmsGroupRemoteSource(getKoin().get())
        val group = SmsGroup(name = "Venner")
        val members = listOf(GroupMemberContact(group.smsGroupUUID, MemberContact(name = "Kari", number = "+4791234567", email = "")))
        remote.saveGroupRemote(SmsGroupWithMembers(group, members))

        val back = remote.getRemoteGroups().single()
        assertEquals(group.smsGroupUUID to "Venner", back.smsGroup.smsGroupUUID to back.smsGroup.name)
        assertEquals(members, back.members)
    }

    @Test
    fun conferenceGetsIdPinAndNumber() = runBlocking {
        val invitation = ConferenceInvitation("Møte", "Plan", "2026-12-16T10:00:00+01:00", "2026-12-16T11:00:00+01:00", emptyList())
        val conference = PhoneConferenceRemoteSource(getKoin().get()).createPhoneConference("local-uuid", invitation).conference

        assertEquals("local-uuid" to "Møte", conference.conferenceUUID to conference.name)
        assertTrue(conference.remoteId.isNotBlank() && conference.pinCode.isNotBlank() && conference.conferenceNumber.isNotBlank())
    }

    @Test
    fun unknownSecurityTokenAsksForANewRegistration() {
        val error = assertThrows(RestartRegistrationException::class.java) {
            runBlocking { getKoin().get<RegistrationService>().register(TRegistrationRequest("not-issued")) }
        }
        assertEquals("Unknown security token", error.message)
    }
}
