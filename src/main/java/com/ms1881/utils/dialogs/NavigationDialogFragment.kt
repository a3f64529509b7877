/*
 * A general confirm and cancel dialog set up through arguments, usually built with dialogBundle.
 * The header, body and each button are filled in only when their string is non-empty. Either
 * button posts a result under the key "dialog_result" with "button" set to "confirm" or "cancel",
 * plus the caller's request code, so the caller can tell which dialog answered. On cancel, certain
 * request codes also pop the navigation stack.
 */
package com.ms1881.utils.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import com.ms1881.R
import com.ms1881.databinding.DialogGeneralBinding
import com.ms1881.utils.android.setNavigationResult

class NavigationDialogFragment : DialogFragment() {

    private lateinit var _binding: DialogGeneralBinding
    internal val binding get() = _binding
    private lateinit var builder: AlertDialog.Builder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogGeneralBinding.inflate(layoutInflater)
        // Null only when there are no arguments. If the key is absent, Bundle.getInt returns 0.
        val callerRequestCode = arguments?.getInt("request_code")
        // Missing strings become empty, and an empty string leaves that view's visibility and text
        // as the layout defines them.
        val header = arguments?.getString("header") ?: ""
        val text = arguments?.getString("body") ?: ""
        val confirmText = arguments?.getString("confirm_text") ?: ""
        val cancelText = arguments?.getString("cancel_text") ?: ""
        builder = AlertDialog.Builder(requireContext())
            .setView(binding.root)

        if(header.isNotEmpty()) {
            binding.dialogHeader.isVisible = true
            binding.dialogHeader.text = header
        }
        if(text.isNotEmpty()) {
            binding.dialogText.isVisible = true
            binding.dialogText.text = text
        }
        if(confirmText.isNotEmpty()) {
            binding.dialogConfirmBtn.isVisible = true
            binding.dialogConfirmBtn.text = confirmText
            binding.dialogConfirmBtn.setOnClickListener {
                // Confirm only posts the result. This listener does not pop or dismiss anything.
                setNavigationResult(
                    bundleOf("button" to "confirm", "request_code" to callerRequestCode),
                    "dialog_result"
                )
            }
        }
        if(cancelText.isNotEmpty()) {
            binding.dialogCancelBtn.isVisible = true
            binding.dialogCancelBtn.text = cancelText
            binding.dialogCancelBtn.setOnClickListener {
                setNavigationResult(
                    bundleOf("button" to "cancel", "request_code" to callerRequestCode),
                    "dialog_result"
                )

                // With 5476, cancel pops back past this dialog, since inclusive is true. With
                // 5477, the same pop runs and then a second popBackStack removes the destination
                // beneath it.
                if (callerRequestCode == 5476 || callerRequestCode == 5477) {
                    findNavController().popBackStack(R.id.navigationDialogFragment, true)
                }
                if (callerRequestCode == 5477) {
                    findNavController().popBackStack()
                }
            }
        }

        return builder.create()
            .apply { setCanceledOnTouchOutside(false) }

    }

    companion object {
        /**
         * All five keys are always written, so unset labels are stored as empty strings and the
         * request code as 0. For example, dialogBundle(body = "x", confirmText = "OK") shows only
         * the body and the confirm button.
         */
        fun dialogBundle(header: String = "", body: String = "", confirmText: String = "", cancelText: String = "", requestCode: Int = 0) =
            bundleOf().apply {
                putString("header", header)
                putString("body", body)
                putString("confirm_text", confirmText)
                putString("cancel_text", cancelText)
                putInt("request_code", requestCode)
            }
    }
}
