package com.ms1881.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.ms1881.databinding.DialogGeneralBinding

/**
 * A two-button dialog: the callback gets true for the positive button and false for the negative
 * one. Closing is left to the callback. The defaults give the fragment manager its no-argument
 * constructor; a dialog it recreates has lost its texts and callback, so it closes.
 */
class CustomDialogFragment(
    private val dialogContent: String = "",
    private val subtext: String = "",
    private val positive: String = "",
    private val negative: String = "",
    private val callback: (Boolean) -> Unit = {},
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    private lateinit var _binding: DialogGeneralBinding
    internal val binding get() = _binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogGeneralBinding.inflate(layoutInflater)

        binding.dialogHeader.isVisible = true
        binding.dialogHeader.text = dialogContent

        binding.dialogText.isVisible = subtext.isNotEmpty()
        binding.dialogText.text = subtext

        binding.dialogConfirmBtn.isVisible = true
        binding.dialogConfirmBtn.text = positive
        binding.dialogConfirmBtn.setOnClickListener { callback(true) }

        binding.dialogCancelBtn.isVisible = true
        binding.dialogCancelBtn.text = negative
        binding.dialogCancelBtn.setOnClickListener { callback(false) }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }
}
