/*
 * Shows a bottom sheet that lists email addresses and an optional header, both read from the
 * fragment arguments. Callers build those arguments with dialogBundle, whose keys must match the
 * ones onCreateView reads. Tapping an entry pops the navigation back stack, which closes the
 * sheet. The cancel button dismisses the dialog directly.
 */
package com.ms1881.details.ui.numberPickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ms1881.databinding.DialogNumberEmailSelectBinding

class EmailSelectDialog : BottomSheetDialogFragment() {

    private lateinit var _binding: DialogNumberEmailSelectBinding

    private val binding: DialogNumberEmailSelectBinding
        get() = _binding

    /**
     * Handed to the adapter as its click callback; it captures no state, so it works from any
     * bound row.
     */
    private val onEmailClicked: () -> Unit = { findNavController().popBackStack() }
    /**
     * Built on first use, and that happens only when the arguments carry a non-empty email array.
     */
    private val adapter: EmailAdapter by lazy { EmailAdapter(true, onEmailClicked) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogNumberEmailSelectBinding.inflate(layoutInflater)
        arguments?.apply {
            val emails = getStringArray("emails")
            val header = getString("header")
            // A null, empty or whitespace-only header leaves the header view at its layout
            // visibility.
            if (header?.isNotBlank() == true) {
                binding.dialogHeader.isVisible = true
                binding.dialogHeader.text = header
            }
            // With a null or empty array the list gets no layout manager or adapter, so it stays
            // blank.
            if (!emails.isNullOrEmpty()) {
                binding.list.layoutManager = LinearLayoutManager(requireContext())
                binding.list.adapter = adapter
                binding.list.itemAnimator = DefaultItemAnimator()
                adapter.items = emails.toList()
            }
        }
        binding.cancelBtn.setOnClickListener { dialog?.dismiss() }

        return binding.root
    }

    companion object {
        fun dialogBundle(emails: List<String>, header: String): Bundle {
            return Bundle().apply {
                putString("header", header)
                putStringArray("emails", emails.toTypedArray())
            }
        }
    }

}
