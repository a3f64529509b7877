/*
 * Shows a bottom sheet that opens fully expanded and cannot be dragged, hidden or dismissed by an
 * outside tap, so the user is steered to its two buttons. Either button sets the firstUse
 * preference to false and pops this dialog off the navigation back stack. The settings button then
 * also opens the system screen for granting this app permission to draw over other apps.
 */
package com.ms1881.startup.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ms1881.R
import com.ms1881.databinding.DialogAutosearchBinding
import com.ms1881.mainmenu.PreferenceLocalSource

import org.koin.android.ext.android.inject

@Suppress("UNNECESSARY_SAFE_CALL", "UNNECESSARY_NOT_NULL_ASSERTION")
class AutosearchDialogFragment : BottomSheetDialogFragment() {

    companion object

    private val prefs: PreferenceLocalSource by inject()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view is looked up only once the dialog is shown, so its behavior
        // is configured in the show listener rather than here.
        dialog.setOnShowListener {
            val modalView = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(modalView)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
            behavior.isDraggable = false
            // A transparent container leaves only the inflated layout's own background visible.
            modalView.setBackgroundColor(Color.TRANSPARENT)
        }

        // Outside taps do not close the sheet; with the locked behavior above it also cannot be
        // swiped away.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogAutosearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            cancelBtn.setOnClickListener {
                prefs.firstUse = false
                findNavController().popBackStack()
            }
            settingsBtn.setOnClickListener {
                prefs.firstUse = false
                findNavController().popBackStack()
                // The package: URI aims the overlay permission screen at this app's own entry.
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context?.packageName}")).also { startActivity(it) }
            }
        }
    }

    /**
     * Set in onCreateView; reading binding before then throws, because the lateinit is not yet
     * initialized.
     */
    private lateinit var _binding: DialogAutosearchBinding

    internal val binding: DialogAutosearchBinding get() = _binding

}
