package com.ms1881.groups

import android.content.SharedPreferences
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.AppRule
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.MemberType
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.groups.smsGroups.data.remote.SmsGroupService
import com.ms1881.groups.smsGroups.data.remote.entities.TGroupContact
import com.ms1881.groups.smsGroups.data.remote.entities.TSmsGroup
import com.ms1881.groups.smsGroups.ui.fragments.GroupStartFragment
import com.ms1881.home.HomeFragment
import com.ms1881.mainmenu.QUALIFIER_GENERAL_PREFS
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmsGroupSyncTest {
    @get:Rule val appRule = AppRule()
    @get:Rule val app = RegisteredApp()
    private val ui = Screens(app)

    private val service get() = getKoin().get<SmsGroupService>()

    private fun remoteGroups() = runBlocking { service.getGroups().groups.orEmpty() }

    private fun localGroups() = runBlocking { getKoin().get<MSDataBase>().groupDao().getSmsGroups() }

    @Test
    fun groupListTakesTheServersGroupsOnce() {
        runBlocking {
            service.createGroup(TSmsGroup("remote-1", "Fotball"))
            service.saveGroupContact(TGroupContact("c-1", "", "Kari Nordmann", "91234567"), "remote-1")
        }
        ui.launch()
        // Opened twice: the second sync updates the stored copy instead of adding another
        repeat(2) {
            ui.nav.navigate(R.id.group_navigation)
            ui.waitFor { ui.current() is GroupStartFragment && localGroups().isNotEmpty() }
            ui.nav.popBackStack(R.id.homeFragment, false)
            ui.waitFor { ui.current() is HomeFragment }
        }
        val group = localGroups().single()
        assertEquals("remote-1", group.smsGroup.smsGroupUUID)
        assertEquals(listOf("91234567"), group.members.map { it.memberContact.number })
    }

    @Test
    fun settingsSyncUploadsLocalGroupsAndWipesTheServer() = runBlocking {
        getKoin().get<SharedPreferences>(QUALIFIER_GENERAL_PREFS).edit()
            .putBoolean("pref_group_sync_enabled", false).commit()
        val repository = getKoin().get<SmsGroupRepository>()
        val group = SmsGroup(name = "Lokal")
        repository.createOrUpdateSmsGroup(
            SmsGroupWithMembers(group, listOf(GroupMemberContact(group.smsGroupUUID, MemberContact(name = "Per", number = "92345678", email = ""), MemberType.GROUP)))
        )
        assertTrue(remoteGroups().isEmpty())

        repository.syncAllGroups()
        assertEquals(listOf("Lokal"), remoteGroups().map { it.name })
        assertEquals(listOf("92345678"), remoteGroups().single().contacts.orEmpty().map { it.phonenumber })

        repository.deleteGroupsRemote()
        assertTrue(remoteGroups().isEmpty())
        assertEquals(1, localGroups().size)
    }
}
