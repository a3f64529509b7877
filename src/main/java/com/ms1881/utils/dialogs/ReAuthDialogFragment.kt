/*
 * Shows an error dialog asking the user to reactivate their account. Its only button navigates to
 * the launcher permissions screen. onCreateDialog inflates a shared general layout, makes the
 * header, text and confirm button visible, and fills them with this dialog's strings. The dialog
 * cannot be dismissed by back press or outside taps, so the button is the only way out. If
 * navigation throws, the host activity shows a snackbar and finishes.
 */
package com.ms1881.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.ms1881.R
import com.ms1881.databinding.DialogGeneralBinding
import com.ms1881.utils.android.showMSSnackBar

class ReAuthDialogFragment : DialogFragment() {

    /**
     * Set only in onCreateDialog. Reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: DialogGeneralBinding
    internal val binding get() = _binding

    private lateinit var builder: AlertDialog.Builder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        _binding = DialogGeneralBinding.inflate(layoutInflater)
        isCancelable = false
        builder = AlertDialog.Builder(requireContext())
            .setView(binding.root)

        binding.apply {
            dialogHeader.visibility = View.VISIBLE
            dialogHeader.text = getText(R.string.dialog_header_error_occurred)

            dialogText.visibility = View.VISIBLE
            dialogText.text = getText(R.string.dialog_reactivate_account_info)

            dialogConfirmBtn.visibility = View.VISIBLE
            dialogConfirmBtn.text = getString(R.string.common_dialog_continue)
            dialogConfirmBtn.setOnClickListener {
                try {
                    // popUpTo with inclusive true removes the existing launcherPermissionsFragment
                    // entry and everything above it before the new copy is pushed, so the back
                    // stack never holds it twice.
                    findNavController().navigate(
                        R.id.launcherPermissionsFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(
                                R.id.launcherPermissionsFragment,
                                true
                            )
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(android.R.anim.slide_in_left)
                            .setPopExitAnim(android.R.anim.slide_out_right)
                            .build()
                    )
                } catch (e: Exception) {
                    // Used when navigation fails, for example when no controller is found or the
                    // destination is unreachable. The app is closed rather than leaving the user
                    // stuck behind an undismissable dialog.
                    requireActivity().showMSSnackBar("Appen har støtt på et uventet problem og må stenge.")
                    requireActivity().finish()
                }
            }
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    companion object
}
