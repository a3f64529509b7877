/*
 * Shows a dialog listing the locally stored contacts whose ids arrive in the arguments, and hands
 * the user's choice back to the previous navigation destination. The companion's bundle builds
 * those arguments. onCreateDialog inflates the binding, then fills texts, buttons and the list
 * inside a lifecycle coroutine. Tapping a row sends the pair (entry, "EDIT") and the create button
 * sends (null, "SAVE"), both under "result_selected_contact", before popping the back stack.
 * Cancel pops without sending a result.
 */
package com.ms1881.details.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.R
import com.ms1881.contacts.data.ContactsLocalSource
import com.ms1881.contacts.ui.contacts.SimpleContactsAdapter
import com.ms1881.databinding.DialogSelectContactBinding
import com.ms1881.utils.android.setNavigationResult
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SelectContactInfoDialogFragment : DialogFragment() {
    companion object {
        private const val ARG_CONTACT_IDS = "arg_contact_ids"
        fun bundle(localContactIds: List<Long>): Bundle = Bundle().apply {
            putLongArray(ARG_CONTACT_IDS, localContactIds.toLongArray())
        }
    }

    /**
     * Only valid after onCreateDialog sets _binding; reading it earlier throws, because the
     * backing property is lateinit.
     */
    internal val binding: DialogSelectContactBinding
        get() = _binding
    private lateinit var _binding: DialogSelectContactBinding

    private val localSource: ContactsLocalSource by inject()

    private val contactAdapter = SimpleContactsAdapter { rEntry ->
        setNavigationResult(rEntry to "EDIT", "result_selected_contact")
        findNavController().popBackStack()
    }
    /**
     * Read once, on first use. Missing arguments give an empty list; bundle(listOf(3, 7)) gives
     * [3, 7].
     */
    private val contactIds: List<Long> by lazy {
        arguments?.getLongArray(ARG_CONTACT_IDS)?.asIterable()?.toList() ?: emptyList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogSelectContactBinding.inflate(layoutInflater)

        isCancelable = true
        val builder = AlertDialog.Builder(requireContext()).apply {
            setView(binding.root)
        }

        lifecycleScope.launch {
            with(binding) {
                dialogHeader.visibility = View.VISIBLE
                dialogHeader.text = getString(R.string.dialog_save_contact_header)
                dialogText.visibility = View.VISIBLE
                dialogText.text = getString(R.string.dialog_save_contact_text)

                with(dialogConfirmBtn) {
                    visibility = View.VISIBLE
                    // The create-new button is hidden when no ids were passed, so only cancel and
                    // the empty list remain.
                    if (contactIds.isNotEmpty()) {
                        text = getString(R.string.dialog_create_new)
                        setOnClickListener{
                            setNavigationResult(null to "SAVE", "result_selected_contact")
                            findNavController().popBackStack()
                        }
                    } else {
                        visibility = View.GONE
                    }
                }

                with(dialogCancelBtn) {
                    visibility = View.VISIBLE
                    text = getString(R.string.common_dialog_cancel)
                    setOnClickListener {
                        findNavController().popBackStack()
                    }
                }

                // The contacts are set before the adapter is attached to the list, so the first
                // layout already shows them.
                contactAdapter.contacts = localSource.getContactsWithLocalIds(contactIds)
                contactsList.layoutManager = LinearLayoutManager(requireContext())
                contactsList.itemAnimator = DefaultItemAnimator()
                contactsList.adapter = contactAdapter
            }
        }

        // With isCancelable true, back still closes the dialog, but touches outside it do not.
        return builder.create().apply { setCanceledOnTouchOutside(false) }
    }
}
