/*
 * Shows the details screen for one contact, picked by an entry id, a remote id or a serialized
 * ContactInfo passed as navigation arguments. The fragment-scoped DetailsViewModel, built through
 * DetailsVmFactoryProvider, exposes the entry, logs and remote info. Each emission of the entry
 * fills the name, the toolbar chip, the call, SMS and email buttons, and the tabs. Saving and
 * editing run through two activity result contracts, and their callbacks hand work to helper
 * blocks that receive this fragment. Choices made in a selection dialog come back as a navigation
 * result that is observed from onStart. The view binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.ms1881.details.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.work.WorkManager
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.contacts.data.device.GetDeviceContact
import com.ms1881.contacts.sync.LocalContactSyncWorker
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.MSEntryType
import com.ms1881.contacts.sync.addDataNotStoredOnDevice
import com.ms1881.contacts.domain.entities.canReceiveSms
import com.ms1881.contacts.domain.entities.hasAboutInfo
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.mainmenu.fragments.preferences.developer.DevPreferenceLocalSource
import com.ms1881.databinding.FragmentDetailsBinding
import com.ms1881.details.ui.numberPickers.EmailSelectDialog
import com.ms1881.details.ui.numberPickers.NumberAdapterAction
import com.ms1881.details.ui.numberPickers.NumberSelectDialog
import com.ms1881.details.ui.tabs.TabFragmentAbout
import com.ms1881.details.ui.tabs.TabFragmentDetails
import com.ms1881.details.ui.tabs.TabFragmentLog
import com.ms1881.main.MainActivity
import com.ms1881.rating.UserRatingStore
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.AddOrEditContactContract
import com.ms1881.utils.android.clearNavigationResult
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.communication.ContactUtils
import com.ms1881.utils.communication.EmailUtils
import com.ms1881.utils.communication.PhoneUtils
import com.ms1881.utils.sharing.VCardBuilder
import com.ms1881.utils.sharing.VCardFileHandler
import com.ms1881.view.view_pager.TabFragmentController
import com.ms1881.view.view_pager.adapter.TabFragmentAdapter
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Many members are internal rather than private, which lets the helper blocks constructed with
 * this fragment (ChipClickAction, AddContactSaveBlock, EditContactSaveBlock and others) read and
 * call them.
 */
class DetailsFragment : Fragment() {

    // --- Fields

    private var _binding: FragmentDetailsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding or after
     * onDestroyView clears it. Any coroutine that touches it must therefore end with the view.
     */
    private val binding get() = _binding!!

    private val tokenLocalSource: TokenLocalSource by inject()
    /**
     * Created once per fragment instance, while onViewCreated and onViewDestroyed attach it to and
     * detach it from each new view.
     */
    private val tabFragmentController: TabFragmentController by lazy {
        TabFragmentController()
    }
    private val devPreferenceLocalSource: DevPreferenceLocalSource by inject()
    internal val getContact: GetDeviceContact by inject()
    /**
     * Lazy, so the provider is only invoked when the viewModels delegate first asks for the
     * factory, on first access of viewModel.
     */
    internal val factory: DetailsVMFactory by lazy {
        DetailsVmFactoryProvider(this)()
    }
    /**
     * Scoped to the fragment, not the view, so entry, logs and remoteInfo survive view recreation
     * and configuration changes.
     */
    internal val viewModel: DetailsViewModel by viewModels { factory }
    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is inside
     * the call button's click listener.
     */
    internal val userRatingStore: UserRatingStore by lazy { UserRatingStore(UserRatingStore.getSharedPref(requireContext())) }

    // --- Lifecycle listeners

    init {
        // Registered in init, so it is launched once per fragment instance; launchWhenResumed
        // holds the block back until the fragment is resumed and suspends it again whenever it
        // drops below that state.
        lifecycleScope.launchWhenResumed {
            ShowUserRatingDialogBlock(this@DetailsFragment)()
        }

        // Collects in the fragment's scope while the fragment is at least started; only a true
        // emission shows the snackbar, and false values are ignored.
        lifecycleScope.launchWhenStarted {
            viewModel.contactHasBeenAdded.collect { addedContact ->
                if (addedContact) showMSSnackBar(getString(R.string.details_contact_saved_msg))
            }
        }
    }

    // --- Click handlers

    internal val onChipClicked: () -> Unit = {
        ChipClickAction(this)()
    }

    /**
     * The timestamp is written before the entry is checked, so it is updated even when entry is
     * null and no intent is launched.
     */
    internal val addCurrentContact: () -> Unit = {
        addClickedTimestamp = System.currentTimeMillis()
        viewModel.entry.value?.let { info: ContactInfo ->
            val intent = ContactUtils.addContact(info)
            // The result comes back through addContactContract, whose callback reads the stored
            // timestamp state through the fragment.
            addContactContract.launch(intent)
        }
    }
    /**
     * fallback is the contact the app already knows; the onStart result handler passes the current
     * entry as fallback.
     */
    internal val editContact: (toEdit: ContactInfo, fallback: ContactInfo?) -> Unit =
        { toEdit, fallback ->
            val intent = ContactUtils.editContact(toEdit, fallback)
            editContactContract.launch(intent)
        }

    // --- Contract
    /**
     * Tidspunktet (millisec) da den forrige "legg til"-knappen ble klikket
     * på. Satt til -1 hvis ingen har blitt klikket enda.
     */
    internal var addClickedTimestamp: Long = -1

    /**
     * Contract for å legge til kontakt. Når brukeren kommer tilbake hentes den lagrede
     * kontakten fra enheten og oppdateres i appen.
     * @see AddOrEditContactContract
     */
    internal val addContactContract = registerForActivityResult(AddOrEditContactContract()) {
        // The callback ignores the contract's result value and always runs the save block, in the
        // fragment's lifecycleScope rather than the view's.
        lifecycleScope.launch {
            AddContactSaveBlock(this@DetailsFragment)()
        }
    }

    /**
     * Contract for å redigere kontakt. Når brukeren kommer tilbake hentes den redigerte
     * kontakten fra enheten, eller en synkronisering settes i gang hvis den ikke finnes.
     * @see AddOrEditContactContract
     */
    internal val editContactContract = registerForActivityResult(AddOrEditContactContract()) {
        lifecycleScope.launch {
            EditContactSaveBlock(this@DetailsFragment)()
        }
    }

    /**
     * Henter en oppdatert utgave av kontakten fra enheten via rawId og lookup key.
     * @param info Kontakten slik appen kjenner den.
     * @return Kontakten slik den ligger på enheten, eller null hvis den mangler rawId
     * eller ikke finnes.
     */
    internal fun getUpdatedContactInfo(info: ContactInfo?): ContactInfo? {
        // A rawId of -1 counts as absent and gives null without a lookup. Otherwise the first
        // lookup key found for that raw id is used, for example rawId 42 with keys [k1, k2] loads
        // the contact for k1. No key gives null.
        return info?.msEntry?.rawId?.takeIf { it != -1L }?.let { rid ->
            getContact.getLookupKeyFromRawId(rid).firstOrNull()
                ?.let { getContact.getContactWithLookupKey(it) }
        }
    }

    // --- Overrides

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getLong returns 0 for a missing key, so an absent id and the -1 default from bundle()
        // both count as no id.
        val noMSId = arguments?.getLong("ms_entry_id") == 0L || arguments?.getLong("ms_entry_id") == -1L
        val noMSLocalContact = arguments?.get("ms_contact") == null
        // A null or blank remote id both count as missing.
        val noMSRemoteId = (arguments?.getString("ms_remote_id") ?: "").isBlank()

        // Sjekker at navArgs er gyldige, pop, hvis ikke
        if (noMSId && noMSLocalContact && noMSRemoteId) {
            // The pop happens only when all three identifiers are missing. Inflation still
            // continues below, because onCreateView must return a View.
            findNavController().popBackStack()
        }

        _binding = FragmentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sett statusbar til surface-farge
        requireActivity().setSurfaceStatusBar()

        // Oppsett av toolbar
        val toolbar = ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack()
            .colorSchemeSurface()

        // Only attaches the pager, tab layout and adapter; the tabs themselves are added later by
        // setupTabs once an entry arrives.
        tabFragmentController.onViewCreated(
            binding.detailTabs.viewPager,
            binding.detailTabs.tabLayout,
            TabFragmentAdapter(this)
        )

        // Ui oppdatering
        viewModel.entry.observe(viewLifecycleOwner, { info ->
            if (info == null) {
                // Kunne ikke laste data
                showMSSnackBar("Beklager men vi klarte ikke finne data for denne kontakten.")
                // Returning here skips all the button setup, so a null entry leaves the screen
                // with its inflated defaults while it is popped.
                findNavController().popBackStack()
                return@observe
            }

            // Sett navn
            binding.nameLabel.text = info.msEntry.displayName

            // Last logg om det ikke har blitt gjort allerede.
            if (viewModel.logs.value.isNullOrEmpty()) {
                // Runs on every entry emission while logs is null or empty, so a contact with no
                // logs triggers a new fetch each time the entry changes.
                lifecycleScope.launch {
                    DetailsFragmentFetchLogsBlock(this@DetailsFragment)()
                }
            }

            // Skjul ikon for ukjente og lokale.
            if (info.msEntry.msEntryType == MSEntryType.UNKNOWN ||
                info.msEntry.msEntryType == MSEntryType.LOCAL
            ) {
                // Only hidden here; for other entry types the visibility stays as the layout
                // defines it.
                binding.icon1881.visibility = View.GONE
            }

            // Oppsett toolbar UI, viser redigeringsikon om kontakten allerede er lagret på mobilen.
            if (info.msEntry.localId != -1L) {
                // A localId other than -1 means the contact is already stored on the device, so
                // the chip offers edit; otherwise it offers save. Both chips run the same
                // OnViewCreatedChipAction and differ only in the analytics event, with save also
                // sending an event token.
                toolbar.enableChip(getString(R.string.common_edit)) {
                    RemoteReporter1881.Analytics.logAppEvent(
                        LogEvent.DETAIL_EDIT_CONTACT_CLICK
                    )

                    OnViewCreatedChipAction(this@DetailsFragment)()
                }
            } else {
                toolbar.enableChip(getString(R.string.common_save)) {
                    RemoteReporter1881.Analytics.logAppEvent(
                        LogEvent.DETAIL_SAVE_CONTACT_CLICK,
                        token = EventToken.DETAILS_SAVE_CLICK
                    )

                    OnViewCreatedChipAction(this@DetailsFragment)()
                }
            }

            // Ringeknapp. Vis dialog hvis flere enn 1 nr
            if (!info.numbers.isNullOrEmpty())
                // The unbraced if covers the whole setOnClickListener { }.run { } chain, so the
                // button is made visible right after the listener is set. One number is dialed
                // directly by fullNumber. Two or more open the number chooser with
                // display-formatted numbers and the CALL action. Only calls count as a rating
                // action.
                binding.callBtn.setOnClickListener {
                    RemoteReporter1881.Analytics.logAppEvent(
                        LogEvent.DETAIL_CALL_CLICK, token = EventToken.DETAILS_CALL_CLICK
                    )

                    userRatingStore.ratingActionPerformed()
                    if (info.numbers.size == 1) {
                        PhoneUtils.callNumber(requireContext(), info.numbers.first().fullNumber)
                    } else
                        findNavController()
                            .navigateSafe(
                                R.id.numberSelectDialog,
                                NumberSelectDialog.dialogBundle(
                                    info.numbers.map { it.toDisplayFormatWithCountryCode() },
                                    getString(R.string.details_choose_number_label),
                                    NumberAdapterAction.CALL
                                )
                            )
                }.run {
                    binding.callBtn.visibility = View.VISIBLE
                }
            else binding.callBtn.visibility = View.GONE

            // Sms-knapp hvis kontakten har nummer og kan motta sms
            if (!info.numbers.isNullOrEmpty() && info.canReceiveSms()) {
                // Needs at least one number and canReceiveSms; the single-number and chooser paths
                // mirror the call button but use the SMS action.
                with(binding.smsBtn) {
                    setOnClickListener {
                        RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_SMS_CLICK)
                        if (info.numbers.size == 1) {
                            PhoneUtils.composeSms(requireContext(), info.numbers.first().fullNumber)
                        } else
                            findNavController().navigateSafe(
                                R.id.numberSelectDialog,
                                NumberSelectDialog.dialogBundle(
                                    info.numbers.map { it.toDisplayFormatWithCountryCode() },
                                    getString(R.string.details_choose_number_label),
                                    NumberAdapterAction.SMS
                                )
                            )
                    }
                    visibility = View.VISIBLE
                }
            } else binding.smsBtn.visibility = View.GONE

            val contactEmails = info.emails.map { it.emailString }
            val filteredEmails = contactEmails.filter { email -> email.isNotBlank() }
            if (filteredEmails.isNotEmpty()) {
                with(binding.mailBtn) {
                    setOnClickListener {
                        RemoteReporter1881.Analytics.logAppEvent(
                            LogEvent.DETAIL_EMAIL_CLICK,
                            token = EventToken.DETAILS_SEND_EMAIL_CLICK
                        )
                        if (filteredEmails.size == 1) {
                            // Any exception from starting the email action is turned into a
                            // snackbar instead of propagating out of the click listener.
                            try {
                                EmailUtils.sendEmails(requireContext(), contactEmails)
                            } catch (e: Exception) {
                                showMSSnackBar("Kunne ikke sende epost")
                            }
                        } else
                            findNavController().navigateSafe(
                                R.id.emailSelectDialog,
                                EmailSelectDialog.dialogBundle(
                                    info.emails.map { it.emailString },
                                    getString(R.string.details_choose_email_label)
                                )
                            )
                    }
                    visibility = View.VISIBLE
                }
            } else {
                binding.mailBtn.visibility = View.GONE
            }

            // Tabs are set up in a coroutine because the local branch may suspend to fetch remote
            // info. It ends with the view, whose tabs and binding it fills.
            viewLifecycleOwner.lifecycleScope.launch {
                setupTabs(info)
            }
        })

        // Set once per view, outside the observer, so it reads the entry as it is at click time
        // rather than at setup.
        binding.shareBtn.setOnClickListener(View.OnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(
                LogEvent.DETAIL_SHARE_CONTACT_CLICK,
                token = EventToken.DETAILS_SHARE_CLICK
            )

            shareContact()
        })
    }

    override fun onStart() {
        super.onStart()

        // Håndtering av result
        // The view outlives stop and start, so the observer of the last start goes first.
        observeNavigationResult<Pair<ContactInfo, String>>(key = "result_selected_contact")?.apply {
            removeObservers(viewLifecycleOwner)
        }?.observe(
            viewLifecycleOwner
        ) {
            // Cleared before handling so the same result is not delivered again on a later start.
            clearNavigationResult<Pair<ContactInfo, String>>("result_selected_contact")
            when (it.second) {
                "SAVE" -> {
                    // The contact carried in the result is not used for SAVE; addCurrentContact
                    // saves the current entry instead. Strings other than SAVE and EDIT are
                    // ignored.
                    addCurrentContact()
                }
                "EDIT" -> {
                    editContact(
                        it.first,
                        viewModel.entry.value
                    )
                }
            }
        }
    }

    /**
     * Assumes the host activity is MainActivity; the error dialog is reached through a cast that
     * throws ClassCastException otherwise.
     */
    private fun shareContact() {
        val contact = viewModel.entry.value
        if (contact == null || contact.msEntry == null) {
            (requireActivity() as MainActivity).showErrorDialog(
                getString(R.string.contact_share_error_info),
                false
            )
        } else {
            // Bygger opp ett vcard dokument fra kontaktinformasjonen gitt
            val vcard = VCardBuilder().buildVCard(contact)
            // The file name is the display name plus .vcf, for example "Kari Nordmann.vcf".
            val fileName = "${contact.msEntry.displayName}.vcf"
            // An IOException and any other exception lead to the same error dialog.
            try {
                // Lager dele intent
                VCardFileHandler().sendVCard(vcard, requireContext(), fileName, contact.msEntry)
            } catch (e: IOException) {
                (requireActivity() as MainActivity).showErrorDialog(
                    getString(R.string.contact_share_error_info),
                    false
                )
            } catch (e: Exception) {
                (requireActivity() as MainActivity).showErrorDialog(
                    getString(R.string.contact_share_error_info),
                    false
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab controller is detached while the binding still exists, and only then is the
        // binding cleared.
        tabFragmentController.onViewDestroyed()
        _binding = null
    }

    /**
     * Suspends only in the LOCAL branch, where remote info may be fetched. Because it runs in the
     * view's lifecycle scope, it is cancelled with the view.
     */
    private suspend fun setupTabs(info: ContactInfo) {
        // For non-local entries, the about tab is added only when the contact itself carries about
        // info. The positions 0, 1 and 2 are passed alongside each tab.
        if (info.msEntry.msEntryType != MSEntryType.LOCAL) {
            with(tabFragmentController) {
                addTab(TabFragmentDetails::class.java, null, getString(R.string.details_details_tab_label), 0)
                if (info.hasAboutInfo) {
                    addTab(TabFragmentAbout::class.java, null, getString(R.string.details_about_tab_label), 1)
                }
                addTab(TabFragmentLog::class.java, null, getString(R.string.details_log_tab_label), 2)
            }
        } else {
            with(tabFragmentController) {
                addTab(TabFragmentDetails::class.java, null, getString(R.string.details_details_tab_label), 0)
                addTab(TabFragmentLog::class.java, null, getString(R.string.details_log_tab_label), 2)
                try {
                    // Short-circuits on cached remoteInfo, so getRemoteInfo is only called, and
                    // only suspends, when nothing has been fetched yet. Its false result leaves
                    // the about tab out.
                    if (viewModel.remoteInfo.value != null || viewModel.getRemoteInfo(info)) {
                        addTab(
                            TabFragmentAbout::class.java,
                            TabFragmentAbout.bundle(true),
                            getString(R.string.details_about_tab_label),
                            1
                        )
                    }
                } catch (e: UnauthorizedException) {
                    // The stored token is removed before navigating, so the next request cannot
                    // reuse it.
                    tokenLocalSource.removeToken()

                    // popUpTo the same destination, inclusive, removes any existing
                    // reauthentication dialog from the back stack before showing a new one.
                    findNavController().navigate(
                        R.id.reauthenticationDialogFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.reauthenticationDialogFragment, true)
                            .build()
                    )
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation, for example when the view is destroyed, stops
                    // the coroutine instead of being swallowed by the general catch below.
                    throw e
                } catch (e: Exception) {
                    // Ignored
                }
            }
        }

        // Runs after every tab, including a fetched about tab, has been added. The log tab is
        // found by its label, so the index comes from the controller, and the pager jumps there
        // without animation.
        if (arguments?.getBoolean("view_log") == true) {
            val logTabIndex = tabFragmentController.getIndexForTabName(getString(R.string.details_log_tab_label))
            binding.detailTabs.viewPager.setCurrentItem(logTabIndex, false)
        }
    }

    companion object {
        /**
         * Writes the same keys that onCreateView and setupTabs read. The defaults -1, "" and null
         * are exactly the values treated as missing, so bundle() with no arguments makes the
         * fragment pop itself.
         */
        fun bundle(
            msEntryId: Long = -1,
            remoteId: String = "",
            info: ContactInfo? = null,
            viewLog: Boolean = false,
        ) = Bundle().apply {
            putLong("ms_entry_id", msEntryId)
            putString("ms_remote_id", remoteId)
            putSerializable("ms_contact", info)
            putBoolean("view_log", viewLog)
        }
    }
}
