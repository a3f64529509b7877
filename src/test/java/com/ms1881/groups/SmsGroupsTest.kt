/*
 * Exercises SMS groups end to end through Screens on a Robolectric MainActivity for a registered
 * user: creating, reopening, messaging a selection, starting a conference, editing and deleting a
 * group, choosing members from stored numbers, and syncing the server's groups. Most tests check
 * the server copy through SmsGroupService and the local copy through the group DAO, so a change
 * has to reach both. remoteGroups and localGroups are often read inside waitFor conditions, so
 * they are polled repeatedly and block in runBlocking on every poll.
 */
package com.ms1881.groups

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ms1881.AppRule
import com.ms1881.DeviceContacts
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.groups.conferences.ui.fragments.CreateConferenceFragment
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.MemberType
import com.ms1881.groups.smsGroups.data.SmsGroupRepository
import com.ms1881.groups.smsGroups.data.domain.entities.SmsGroupWithMembers
import com.ms1881.groups.smsGroups.data.local.entities.SmsGroup
import com.ms1881.groups.smsGroups.data.remote.SmsGroupService
import com.ms1881.groups.smsGroups.data.remote.entities.TGroupContact
import com.ms1881.groups.smsGroups.data.remote.entities.TSmsGroup
import com.ms1881.groups.smsGroups.ui.fragments.GroupDetailsFragment
import com.ms1881.groups.smsGroups.ui.fragments.GroupStartFragment
import com.ms1881.groups.smsGroups.ui.fragments.NewGroupFragment
import com.ms1881.home.HomeFragment
import com.ms1881.openDialogs
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.rowTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsGroupsTest {
    @get:Rule val appRule = AppRule()
    @get:Rule val app = RegisteredApp()
    /**
     * Built on the same RegisteredApp instance the rule sets up, because Screens launches through
     * its launchMain.
     */
    private val ui = Screens(app)

    /**
     * A null groups list from the service counts as no groups.
     */
    private fun remoteGroups() = runBlocking { getKoin().get<SmsGroupService>().getGroups().groups.orEmpty() }

    private fun localGroups() = runBlocking { getKoin().get<MSDataBase>().groupDao().getSmsGroups() }

    /**
     * Expects the contact picker to be shown; each entry's save returns to the picker, so calls
     * can follow one another.
     */
    private fun addManualMember(first: String, last: String, number: String) {
        ui.click(R.id.contact_registration_btn)
        ui.type(R.id.new_contact_firstname_input, first)
        ui.type(R.id.new_contact_surname_input, last)
        ui.type(R.id.new_contact_number_input, number)
        ui.click(R.id.new_contact_save_btn)
    }

    /** Clicks a view of the member row showing [number]; rows come in no fixed order. */
    private fun clickInRow(number: String, id: Int) {
        val list = ui.view<RecyclerView>(R.id.member_list_recycler)
        // Waits for rows before scanning, since with zero rows firstNotNullOf would throw at once.
        ui.waitFor { list.adapter!!.itemCount > 0 }
        // A RecyclerView only binds holders for rows near the screen, so each position is scrolled
        // to and waited for before its info text is read; if no row shows number, firstNotNullOf
        // throws NoSuchElementException.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            ui.waitFor { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView
                .takeIf { it.findViewById<TextView>(R.id.info).text == number }
        }
        row.findViewById<View>(id).performClick()
        ui.idle()
    }

    private fun confirmDialog() {
        // single() fails the test if no dialog or more than one is open.
        ui.activity.openDialogs().single().requireDialog().findViewById<View>(R.id.dialog_confirm_btn).performClick()
        ui.idle()
    }

    @Test
    fun createReopenMessageEditAndDeleteGroup() {
        ui.launch()
        // Goes straight to the group graph instead of through the home screen.
        ui.nav.navigate(R.id.group_navigation)
        ui.waitFor { ui.current() is GroupStartFragment }
        // With nothing stored yet, the empty-state layout is visible.
        assertEquals(View.VISIBLE, ui.view<View>(R.id.no_groups_layout).visibility)

        // Create a group with two manually entered members
        ui.click(R.id.group_start_create_btn)
        ui.type(R.id.group_name_input, "Styret")
        ui.click(R.id.select_contacts_btn)
        addManualMember("Kari", "Nordmann", "91234567")
        addManualMember("Per", "Hansen", "92345678")
        // Back from the picker returns to the new-group form; waiting until save is enabled covers
        // the picked members arriving there.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.waitFor { ui.current() is NewGroupFragment && ui.view<View>(R.id.group_save_btn).isEnabled }
        ui.click(R.id.group_save_btn)
        // Saving both moves to the details screen and uploads the group, so the wait polls the
        // server until the group appears.
        ui.waitFor { ui.current() is GroupDetailsFragment && remoteGroups().isNotEmpty() }

        val saved = remoteGroups().single()
        assertEquals("Styret", saved.name)
        assertEquals(setOf("91234567", "92345678"), saved.contacts.orEmpty().map { it.phonenumber }.toSet())
        // The server's userGroupId equals the stored smsGroupUUID, which links the two copies.
        assertEquals(saved.userGroupId, localGroups().single().smsGroup.smsGroupUUID)

        // Reopen it from the list
        ui.nav.popBackStack(R.id.groupStartFragment, false)
        ui.waitFor { ui.current() is GroupStartFragment }
        val groupList = ui.view<RecyclerView>(R.id.group_list_recycler)
        // Position 0 is the only group in the list.
        ui.waitFor { groupList.findViewHolderForAdapterPosition(0) != null }
        groupList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ui.waitFor { ui.current() is GroupDetailsFragment }
        assertEquals("Styret", ui.view<TextView>(R.id.group_name).text.toString())
        // The count label reads "2 Medlemmer" for two members.
        assertEquals("2 Medlemmer", ui.view<TextView>(R.id.group_count).text.toString())

        // SMS to a selection: only the second member is switched on
        clickInRow("92345678", R.id.group_switch)
        ui.click(R.id.group_message_button)
        // Robolectric records the started ACTION_SENDTO intent instead of opening another app.
        val sms = shadowOf(ui.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:92345678", sms.data.toString())

        // A conference from the same selection starts with its member and the group's name
        ui.click(R.id.create_conference_button)
        // The conference form starts with the one selected member and takes the group name as its
        // name.
        ui.waitFor { ui.current() is CreateConferenceFragment && ui.view<RecyclerView>(R.id.member_list).adapter!!.itemCount == 1 }
        assertEquals("Styret", ui.view<TextView>(R.id.name_input).text.toString())
        ui.nav.popBackStack(R.id.groupDetailsFragment, false)
        ui.waitFor { ui.current() is GroupDetailsFragment }

        // Edit: rename and remove the first member
        ui.click(R.id.right_chip)
        ui.waitFor { ui.current() is NewGroupFragment }
        ui.type(R.id.group_name_input, "Styret 2")
        // trailing_icon removes that row's member; the wait below confirms the list shrank to one
        // row.
        clickInRow("91234567", R.id.trailing_icon)
        ui.waitFor { ui.view<RecyclerView>(R.id.member_list_recycler).adapter!!.itemCount == 1 }
        ui.click(R.id.group_save_btn)
        ui.waitFor { ui.current() is GroupDetailsFragment && remoteGroups().single().name == "Styret 2" }
        // Both the server copy and the local copy must drop the removed member.
        assertEquals(listOf("92345678"), remoteGroups().single().contacts.orEmpty().map { it.phonenumber })
        assertEquals(listOf("92345678"), localGroups().single().members.map { it.memberContact.number })

        // Delete after confirming
        ui.click(R.id.right_chip)
        ui.waitFor { ui.current() is NewGroupFragment }
        ui.click(R.id.right_chip)
        confirmDialog()
        ui.waitFor { ui.current() is GroupStartFragment && remoteGroups().isEmpty() }
        assertTrue(localGroups().isEmpty())
    }

    @Test
    fun aBlankGroupFormCannotBeSaved() {
        ui.launch()
        ui.nav.navigate(R.id.group_navigation)
        ui.waitFor { ui.current() is GroupStartFragment }
        ui.click(R.id.group_start_create_btn)
        // A fresh form has no name and no members, so save starts disabled.
        val save = ui.view<View>(R.id.group_save_btn)
        assertFalse(save.isEnabled)
        // A tap on it saves nothing.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { save.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        ui.idle()
        assertTrue(ui.current() is NewGroupFragment && remoteGroups().isEmpty())
    }

    @Test
    fun membersFromStoredNumbersAndParticipantSearch() {
        // Two device contacts, which the contact sync in launchWithStoredNumbers stores as two
        // numbers.
        DeviceContacts().apply {
            add(1, "Kari", "Nordmann", listOf("91234567"))
            add(2, "Per", "Hansen", listOf("92345678"))
        }
        ui.launchWithStoredNumbers(2)
        ui.nav.navigate(R.id.group_navigation)
        ui.waitFor { ui.current() is GroupStartFragment }
        ui.click(R.id.group_start_create_btn)
        ui.click(R.id.select_contacts_btn)

        val list = ui.view<RecyclerView>(R.id.contact_list_recycler)
        ui.waitFor { list.adapter!!.itemCount == 2 }
        // Searching narrows the picker to Per's row, and clicking that row adds Per as a member.
        ui.type(R.id.search_input, "Per")
        ui.waitFor { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ui.idle()
        // A contact chosen in the 1881 participant search comes back as its stored id
        val kari = runBlocking { getKoin().get<NumberRepo>().getAllNumbers() }.single { it.displayName == "Kari Nordmann" }
        ui.nav.currentBackStackEntry!!.savedStateHandle["remote_entry_ids"] = listOf(kari.contactId)
        ui.idle()

        // Leaving the picker carries both choices to the form; Per, chosen first, is listed before
        // Kari, and numbers are shown with +47.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.waitFor { ui.current() is NewGroupFragment && ui.view<RecyclerView>(R.id.member_list_recycler).adapter!!.itemCount == 2 }
        assertEquals(
            listOf("Per Hansen +4792345678", "Kari Nordmann +4791234567"),
            ui.view<RecyclerView>(R.id.member_list_recycler).rowTexts()
        )
    }

    @Test
    fun memberSwitchedOffInThePickerLeavesTheGroup() {
        // Seeds a group with two members through the repository before the app launches.
        val group = SmsGroup(name = "Styret")
        runBlocking {
            getKoin().get<SmsGroupRepository>().createOrUpdateSmsGroup(SmsGroupWithMembers(group, listOf("91234567", "92345678").map {
                // Each member carries the group's smsGroupUUID, which ties it to the seeded group.
                GroupMemberContact(group.smsGroupUUID, MemberContact(name = "Nr $it", number = it, email = ""), MemberType.GROUP)
            }))
        }
        // A stored number, so the picker lists (the list hides while it has no stored numbers)
        DeviceContacts().add(1, "Ola", "Hansen", listOf("93456789"))
        ui.launchWithStoredNumbers(1)
        ui.nav.navigate(R.id.group_navigation)
        ui.waitFor { ui.current() is GroupStartFragment }
        val groupList = ui.view<RecyclerView>(R.id.group_list_recycler)
        ui.waitFor { groupList.findViewHolderForAdapterPosition(0) != null }
        groupList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ui.waitFor { ui.current() is GroupDetailsFragment }
        // Opens the edit form and then its picker, which also lists the group's current members.
        ui.click(R.id.right_chip)
        ui.click(R.id.select_contacts_btn)
        val picker = ui.view<RecyclerView>(R.id.contact_list_recycler)
        // children holds only rows that are laid out, so the wait is for 91234567 to be on screen;
        // clicking it switches that member off.
        ui.waitFor { picker.children.any { it.findViewById<TextView>(R.id.info).text == "91234567" } }
        picker.children.first { it.findViewById<TextView>(R.id.info).text == "91234567" }.performClick()
        ui.idle()
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.waitFor { ui.current() is NewGroupFragment }
        ui.click(R.id.group_save_btn)
        ui.waitFor { ui.current() is GroupDetailsFragment }

        // The server copy drops to one contact, and the local copy keeps only 92345678.
        ui.waitFor { remoteGroups().single().contacts.orEmpty().size == 1 }
        assertEquals(listOf("92345678"), localGroups().single().members.map { it.memberContact.number })
    }

    @Test
    fun groupListTakesTheServersGroupsOnce() {
        // The group exists only on the server before launch; its id remote-1 becomes the local
        // smsGroupUUID.
        runBlocking {
            getKoin().get<SmsGroupService>().createGroup(TSmsGroup("remote-1", "Fotball"))
            getKoin().get<SmsGroupService>().saveGroupContact(TGroupContact("c-1", "", "Kari Nordmann", "91234567"), "remote-1")
        }
        ui.launch()
        // Opened twice: the second sync updates the stored copy instead of adding another
        repeat(2) {
            ui.nav.navigate(R.id.group_navigation)
            ui.waitFor { ui.current() is GroupStartFragment && localGroups().isNotEmpty() }
            // Returning home makes the next navigate open the group list again and sync a second
            // time.
            ui.nav.popBackStack(R.id.homeFragment, false)
            ui.waitFor { ui.current() is HomeFragment }
        }
        // single() fails if the second sync stored a duplicate.
        val group = localGroups().single()
        assertEquals("remote-1", group.smsGroup.smsGroupUUID)
        assertEquals(listOf("91234567"), group.members.map { it.memberContact.number })
    }
}
