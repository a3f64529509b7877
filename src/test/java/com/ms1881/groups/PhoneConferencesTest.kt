/*
 * Drives the phone conference screens under Robolectric and checks both the screens and the
 * conference DAO. The helpers fill the create form, read the snackbar text and fetch a tab's list
 * from the start screen's pager. The tests then assert on the rows the DAO stores and on the
 * intents the activity starts. Koin holds the shared state: stored(), the local source and the
 * view model all come from the same container, so a conference inserted directly shows up in the
 * tab lists. Tests that use fillForm start with it, because it launches the app and opens the
 * conference start screen.
 */
package com.ms1881.groups

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ms1881.AppRule
import com.ms1881.DeviceContacts
import com.ms1881.R
import com.ms1881.RegisteredApp
import com.ms1881.core.data.db.MSDataBase
import com.ms1881.groups.common.data.entities.GroupMemberContact
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.common.data.entities.MemberType
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.groups.conferences.data.domain.entities.ConferenceWithParticipants
import com.ms1881.groups.conferences.data.local.PhoneConferenceLocalSource
import com.ms1881.groups.conferences.data.local.entities.PhoneConference
import com.ms1881.groups.conferences.ui.fragments.ConferenceDetailsFragment
import com.ms1881.groups.conferences.ui.fragments.CreateConferenceFragment
import com.ms1881.groups.conferences.ui.fragments.conferenceStart.ConferenceStartFragment
import com.ms1881.groups.conferences.ui.fragments.conferenceStart.tabs.CompletedConferencesFragment
import com.ms1881.groups.conferences.ui.fragments.conferenceStart.tabs.UpcomingConferencesFragment
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class PhoneConferencesTest {
    @get:Rule val appRule = AppRule()
    /**
     * The rule is also used directly: one test stops its server to make conference creation fail.
     */
    @get:Rule val app = RegisteredApp()
    /**
     * Screens receives the same RegisteredApp instance that the rule above holds.
     */
    private val ui = Screens(app)

    /**
     * Blocks the test thread for the first emission of the DAO's observed list, so each call reads
     * the table again; that is why it appears inside waitFor conditions to poll for writes.
     */
    private fun stored() = runBlocking { getKoin().get<MSDataBase>().phoneConferenceDao().observePhoneConferences().first() }

    /**
     * Expects the participant picker to be showing, as it is after fillForm clicks
     * add_participants_btn; each call registers one contact through the manual form.
     */
    private fun addManualParticipant(first: String, number: String) {
        ui.click(R.id.contact_registration_btn)
        ui.type(R.id.new_contact_firstname_input, first)
        ui.type(R.id.new_contact_number_input, number)
        ui.click(R.id.new_contact_save_btn)
    }

    /** From the start screen: a filled create form with two participants, tomorrow [start]-[end]. */
    private fun fillForm(start: LocalTime, end: LocalTime) {
        ui.launch()
        ui.nav.navigate(R.id.conference_navigation)
        ui.waitFor { ui.current() is ConferenceStartFragment }
        // The empty state must be visible here, so fillForm assumes that no conference is stored
        // yet.
        assertEquals(View.VISIBLE, ui.view<View>(R.id.no_conference_view).visibility)
        ui.click(R.id.create_btn)
        ui.waitFor { ui.current() is CreateConferenceFragment }
        ui.type(R.id.name_input, "Budsjett")
        ui.type(R.id.agenda_input, "Tall for Q1")
        (ui.current() as CreateConferenceFragment).createConferenceViewModel.run {
            setStartDate(LocalDate.now().plusDays(1)); setStartTime(start)
            setEndDate(LocalDate.now().plusDays(1)); setEndTime(end)
        }
        ui.click(R.id.add_participants_btn)
        addManualParticipant("Kari", "91234567")
        addManualParticipant("Per", "92345678")
        // Back leaves the picker. The form counts as ready once send_btn is enabled, and
        // removingTheLastParticipantDisablesSending checks that it turns off when no member is
        // left.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.waitFor { ui.current() is CreateConferenceFragment && ui.view<View>(R.id.send_btn).isEnabled }
    }

    /**
     * Looks up Material's snackbar text view in the activity. With no snackbar shown this is null,
     * so a comparison with an expected string fails until one appears.
     */
    private fun snackbarText() =
        ui.activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Shows the tab at [page] and returns the list of its [tab] fragment. */
    private fun tabList(page: Int, tab: Class<*>): RecyclerView {
        val start = ui.current() as ConferenceStartFragment
        // Changing the page does not by itself guarantee that the tab's fragment exists or has a
        // view, so the wait below requires both.
        ui.view<ViewPager2>(R.id.viewPager).currentItem = page
        ui.waitFor { start.childFragmentManager.fragments.any { tab.isInstance(it) && it.view != null } }
        // single() fails if two fragments of the tab's class are present.
        return start.childFragmentManager.fragments.single { tab.isInstance(it) }.requireView().findViewById(R.id.list)
    }

    @Test
    fun createListCancelConference() {
        // A conference from two participants, tomorrow 10-11
        fillForm(LocalTime.of(10, 0), LocalTime.of(11, 0))
        ui.click(R.id.send_btn)
        // Waits for both the return to the start screen and a stored row, because the test does
        // not control which of the two happens first.
        ui.waitFor { ui.current() is ConferenceStartFragment && stored().isNotEmpty() }

        val created = stored().single()
        assertEquals("+4721000000", created.conference.conferenceNumber)
        // The pin is checked by its format only: exactly six digits.
        assertTrue(created.conference.pinCode.matches(Regex("\\d{6}")))
        assertEquals(setOf("91234567", "92345678"), created.participants.map { it.memberContact.number }.toSet())

        // The invitation goes to the participants and carries number and pin
        val invitation = shadowOf(ui.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, invitation.action)
        // The recipients are the scheme-specific part of the SENDTO data, separated by semicolons;
        // comparing them as sets ignores their order.
        assertEquals(setOf("91234567", "92345678"), invitation.data!!.schemeSpecificPart.split(";").toSet())
        val body = invitation.getStringExtra("sms_body")!!
        assertTrue(body, body.contains("Budsjett") && body.contains("+4721000000") && body.contains(created.conference.pinCode))

        // One whose end has passed lists under completed
        runBlocking {
            val uuid = "past-conference"
            // Inserted through the local source, bypassing the server. The participant is linked
            // by the same uuid with MemberType.CONFERENCE, and the start and end values are tiny.
            getKoin().get<PhoneConferenceLocalSource>().createConference(
                ConferenceWithParticipants(
                    PhoneConference(conferenceUUID = uuid, name = "I fjor", startTime = 1_000, endTime = 2_000),
                    listOf(GroupMemberContact(uuid, MemberContact(name = "Kari", number = "91234567", email = ""), MemberType.CONFERENCE))
                )
            )
        }
        // Page 1 is the completed tab and page 0 is the upcoming tab.
        val completed = tabList(1, CompletedConferencesFragment::class.java)
        ui.waitFor { completed.adapter!!.itemCount == 1 }

        // The created one lists under upcoming; cancel it from its details
        val upcoming = tabList(0, UpcomingConferencesFragment::class.java)
        ui.waitFor { upcoming.adapter!!.itemCount == 1 }
        // The adapter count can be right before the row is bound, so the view holder is awaited
        // before the click.
        ui.waitFor { upcoming.findViewHolderForAdapterPosition(0) != null }
        upcoming.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A visible call button marks the details as loaded.
        ui.waitFor { ui.current() is ConferenceDetailsFragment && ui.view<View>(R.id.conference_call_button).isVisible }
        // The assertions below show that this chip cancels: the stored row gets isCancelled set,
        // and an SMS intent follows.
        ui.click(R.id.right_chip)
        ui.waitFor { stored().single { it.conference.conferenceUUID == created.conference.conferenceUUID }.conference.isCancelled }
        // peekNextStartedActivity leaves the intent in the queue, so the read that follows still
        // gets it.
        ui.waitFor { shadowOf(ui.activity).peekNextStartedActivity() != null }
        val cancellation = shadowOf(ui.activity).nextStartedActivity
        assertTrue(cancellation.getStringExtra("sms_body")!!.contains("avlyst"))

        // "Create new" from it starts the form with its name and participants
        ui.waitFor { ui.current() is ConferenceStartFragment }
        // The list is looked up again because the earlier reference came from the start screen
        // shown before the details were opened.
        val again = tabList(0, UpcomingConferencesFragment::class.java)
        ui.waitFor { again.findViewHolderForAdapterPosition(0) != null }
        again.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ui.waitFor { ui.current() is ConferenceDetailsFragment }
        ui.click(R.id.conference_create_new_button)
        // Both members of the cancelled conference are copied into the new form.
        ui.waitFor { ui.current() is CreateConferenceFragment && ui.view<RecyclerView>(R.id.member_list).adapter!!.itemCount == 2 }
        assertEquals("Budsjett", ui.view<TextView>(R.id.name_input).text.toString())
    }

    @Test
    fun endBeforeStartOrServerFailureCreatesNothing() {
        // On the same date, an end of 10:00 comes before a start of 11:00. The snackbar is read
        // straight after the click, with no wait.
        fillForm(LocalTime.of(11, 0), LocalTime.of(10, 0))
        ui.click(R.id.send_btn)
        assertEquals(ui.activity.getString(R.string.error_starttime_after_endtime), snackbarText())

        (ui.current() as CreateConferenceFragment).createConferenceViewModel.setEndTime(LocalTime.of(12, 0))
        app.server.stop()
        ui.click(R.id.send_btn)
        ui.waitFor { snackbarText() == ui.activity.getString(R.string.conference_create_error_generic) }
        assertTrue(ui.current() is CreateConferenceFragment)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun storedServiceNumberIsNoParticipant() {
        // Two device contacts are added. The second one's number is the one the search below picks
        // and expects to be refused.
        DeviceContacts().apply {
            add(1, "Kari", "Nordmann", listOf("91234567"))
            add(2, "Opplysningen", "1881", listOf("1881"))
        }
        ui.launchWithStoredNumbers(2)
        ui.nav.navigate(R.id.conference_navigation)
        ui.waitFor { ui.current() is ConferenceStartFragment }
        ui.click(R.id.create_btn)
        ui.click(R.id.add_participants_btn)

        val list = ui.view<RecyclerView>(R.id.contact_list_recycler)
        // Both device contacts are listed before the search text filters them down to one.
        ui.waitFor { list.adapter!!.itemCount == 2 }
        ui.type(R.id.search_input, "1881")
        ui.waitFor { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ui.waitFor { snackbarText() == ui.activity.getString(R.string.conference_add_contact_invalid_number) }
        // The refused contact stays in the list and is not added to the form.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun removingTheLastParticipantDisablesSending() {
        fillForm(LocalTime.of(10, 0), LocalTime.of(11, 0))
        val members = ui.view<RecyclerView>(R.id.member_list)
        // The first row is removed twice: each removal shifts the next member up to position 0.
        repeat(2) {
            ui.waitFor { members.findViewHolderForAdapterPosition(0) != null }
            members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.trailing_icon).performClick()
            // Idles between clicks so each removal lands before the next row is awaited.
            ui.idle()
        }
        ui.waitFor { members.adapter!!.itemCount == 0 }
        assertFalse(ui.view<View>(R.id.send_btn).isEnabled)
    }

    // Member edits made one after another, before the main thread runs again, all count.
    @Test
    fun memberEditsInOneGoAllCount() {
        // The view model is built outside any fragment, with both constructor arguments taken from
        // Koin.
        val model = ConferenceViewModel(getKoin().get(), getKoin().get())
        // Both contacts share one number and differ only in name, so the assertions show that
        // members with the same number are both kept.
        val (ane, bo) = listOf("Ane", "Bo").map { MemberContact(name = it, number = "+4791234567", email = "") }
        model.addMembersToList(listOf(ane))
        model.addMembersToList(listOf(bo))
        // Both adds are applied before the looper runs. The list then holds both in call order, so
        // the second add does not replace the first.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(ane, bo), model.memberContactList.value)
        model.clearAll()
        // clearAll followed by an add, with no idle between them, ends with just bo: the clear
        // does not drop the add that came after it.
        model.addMembersToList(listOf(bo))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(bo), model.memberContactList.value)
    }
}
