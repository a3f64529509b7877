/*
 * Exercises MSDataBase directly against Robolectric's application. Each test writes through DAOs,
 * or through the local sources and repositories built on them, then reads the data back through
 * other queries. Blocking DAO calls go through io onto Dispatchers.IO, while suspend and Flow
 * methods are called directly inside runBlocking. MSDataBase keeps a single instance for the whole
 * process, so the @After step closes it and clears that field; the next test's application then
 * gets its own database.
 */
package com.ms1881.core.data.db

import com.ms1881.AppRule
import org.junit.Rule
import com.ms1881.contacts.domain.entities.AddressInfo
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.Email
import com.ms1881.contacts.domain.entities.MSEntry
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.domain.entities.OrgInfo
import com.ms1881.core.entities.NumberType
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.core.search.entities.SearchSuggestion
import com.ms1881.groups.common.data.GroupContactLocalSource
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.MemberType
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.local.PhoneConferenceLocalSource
import com.ms1881.groups.conferences.data.local.entities.PhoneConference
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.home.searchLog.data.SearchLogLocalSource
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.ms_feature.data.domain.MSFeature
import com.ms1881.ms_feature.data.domain.MSFeatureInputType
import com.ms1881.ms_feature.data.domain.MSLaunchScheme
import com.ms1881.ms_feature.data.domain.MSSearchType
import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource
import com.ms1881.numberentry.data.NumberInfoLocalSource
import com.ms1881.search.search.domain.EntryCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class MSDataBaseTest {

    @get:Rule
    val appRule = AppRule()
    /**
     * Created when the test instance is constructed; JUnit builds a new instance for each test.
     */
    private val db = MSDataBase.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun closeDatabase() {
        // Each test gets a fresh application; drop the process singleton that belongs to the last one.
        db.close()
        // Clears the private static field named "instance" by reflection. Renaming that field
        // makes this throw NoSuchFieldException after every test.
        MSDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs a blocking DAO call on the IO dispatcher and suspends until its result comes back.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    @Test
    fun contactRoundTripAndLocalResync() = runBlocking {
        // insert returns the new row id, which the number, address, e-mail and org rows below use
        // as their contact id.
        val id = io { db.contactInfoDao().insert(MSEntry(localId = 7, displayName = "Kari Nordmann")) }
        io {
            // The assertions below expect this number stored as "41234567" and typed MOBILE: the
            // country code and spaces are gone.
            db.phoneNumberDao().insert(listOf(PhoneNumber.from("+47 412 34 567", id).copy(favorite = true)))
            db.addressDao().insert(AddressInfo(contactId = id, address = "Storgata 1", postalCode = "0155", city = "Oslo"))
            db.emailDao().insert(listOf(Email(id, "kari@example.org")))
            db.orgInfoDao().insert(OrgInfo(contactId = id, orgNumber = "123456789", industry = "IT"))
        }
        val stored = io { db.contactInfoDao().getContactWithId(id) }!!
        assertEquals("Kari Nordmann", stored.msEntry.displayName)
        assertEquals(listOf("41234567"), stored.numbers.map { it.number })
        assertEquals(NumberType.MOBILE, stored.numbers.single().type)
        assertEquals("Oslo", stored.addresses.single().city)
        assertEquals("kari@example.org", stored.emails.single().emailString)
        assertEquals("IT", stored.orgInfo?.industry)

        // The number list joins contact and phone_number and carries the contact's e-mail.
        val info = NumberInfoLocalSource(db).observeAllNumbers().first().single()
        // NumberInfoLocalSource must join the contact to the phone_number table and carry the
        // contact's e-mail on each number.
        assertEquals(id to "kari@example.org", info.contactId to info.email)

        // A device resync of the same localId keeps the row, replaces the numbers, keeps the favourite.
        val resynced = stored.copy(
            msEntry = stored.msEntry.copy(id = null, displayName = "Kari N."),
            numbers = listOf(PhoneNumber.from("41234567"), PhoneNumber.from("22334455")),
        )
        // The copy has a null id, so the existing row can only be matched through localId 7. The
        // DAOs are passed in so the child rows are replaced as well.
        db.contactInfoDao().insertLocalEntries(
            listOf(resynced), db.phoneNumberDao(), db.emailDao(), db.addressDao(), db.orgInfoDao()
        )
        val after = io { db.contactInfoDao().getContactsWithType(MSEntryType.LOCAL.name) }.single()
        // Same id and new name: the row was updated in place, not inserted again.
        assertEquals(id to "Kari N.", after.msEntry.id to after.msEntry.displayName)
        // 41234567 keeps the favourite flag it had before the resync, and the new number 22334455
        // starts as not a favourite.
        assertEquals(mapOf("41234567" to true, "22334455" to false), after.numbers.associate { it.number to it.favorite })
        // The first emission of observeContact already shows the resynced name.
        assertEquals("Kari N.", db.contactInfoDao().observeContact(id).first()?.msEntry?.displayName)
        // Deleting by the device's localId also removes the row that getContactWithId found by its
        // database id.
        db.contactInfoDao().deleteWithLocalId(7)
        assertEquals(null, io { db.contactInfoDao().getContactWithId(id) })
    }

    @Test
    fun featureSetRoundTrip() = runBlocking {
        val source = MSFeatureSetLocalSource(db)
        // One default NEARBY feature is enough for all three reads below.
        source.updateFeatures(listOf(
            MSFeature(0, 0, url = "ms://api/nb/positioned", suggestions = "Kafe, Apotek", isDefault = true,
                inputs = MSFeatureInputType.TEXT, searchType = MSSearchType.NEARBY, schema = MSLaunchScheme.MS),
        ))
        assertTrue(source.hasFeatures())
        // The stored suggestions string "Kafe, Apotek" comes back split at the comma and trimmed.
        assertEquals(listOf("Kafe", "Apotek"), source.getNearbySuggestions())
        assertEquals(MSLaunchScheme.MS, source.getDefaultFeature()?.schema)
    }

    @Test
    fun searchLogEntryIsRefreshedNotDuplicated() = runBlocking {
        val repository = SearchLogRepository(SearchLogLocalSource(db))
        // A creation time three days old, so the refresh below can be seen.
        val old = ZonedDateTime.now().minusDays(3)
        repository.createLogEntry(SearchSuggestion(remoteId = "r1", createdAt = old, name = "Pizza Oslo", category = EntryCategory.Companies))
        // A second entry with the same remoteId but no category or time. The test expects one row,
        // with the category kept and the time moved forward.
        repository.createLogEntry(SearchSuggestion(remoteId = "r1", name = "Pizza Oslo"))

        val log = repository.observeSearchLog().first()
        assertEquals(1, log.size)
        assertEquals(EntryCategory.Companies, log.single().category)
        assertTrue(log.single().createdAt!!.isAfter(old))
        // The match ignores case ("pizza" finds "Pizza Oslo") but does not start in the middle of
        // a word ("izza" finds nothing).
        assertEquals(listOf("Pizza Oslo"), repository.matchLogEntries("pizza").map { it.name })
        assertEquals(emptyList<SearchSuggestion>(), repository.matchLogEntries("izza"))
    }

    @Test
    fun groupAndConferenceWithMembers() = runBlocking {
        val group = SmsGroup(name = "Styret")
        val member = MemberContact(name = "Ola", number = "+4741234567", email = "ola@example.org")
        // The group row has to exist before its member rows refer to its uuid.
        io { db.groupDao().insert(group) }
        db.groupContactDao().insertGroupContacts(listOf(GroupMemberContact(group.smsGroupUUID, member)))
        val stored = db.groupDao().getSmsGroups().single()
        assertEquals("Styret", stored.smsGroup.name)
        assertEquals(listOf(member), stored.members.map { it.memberContact })
        // A member uuid that no row has gives nothing.
        assertEquals(listOf(member), GroupContactLocalSource(db).getGroupContactsFromUUIDS(listOf(member.uuid, "gone")).map { it.memberContact })

        // The same contact can also take part in a conference.
        val conferences = PhoneConferenceLocalSource(db)
        val conference = PhoneConference(name = "Møte", startTime = 1_000, endTime = 2_000)
        // The same MemberContact is stored again, keyed by the conference's uuid and typed
        // CONFERENCE.
        conferences.createConference(ConferenceWithParticipants(conference,
            listOf(GroupMemberContact(conference.conferenceUUID, member, MemberType.CONFERENCE))))
        val read = conferences.getPhoneConference(conference.conferenceUUID)
        assertEquals("Møte", read.conference.name)
        assertEquals(listOf(MemberType.CONFERENCE to member), read.participants.map { it.type to it.memberContact })
        // The group still has exactly one member: the conference row does not show up as a second
        // group member.
        assertEquals(1, db.groupDao().getSmsGroups().single().members.size)
    }
}
