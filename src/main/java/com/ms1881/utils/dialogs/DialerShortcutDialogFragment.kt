/*
 * A dialog that offers to pin a dialer shortcut to the home screen. It reuses the general dialog
 * layout and shows a header, a message, Continue and Cancel buttons and a "don't ask again"
 * checkbox. Both buttons reset the dialer count in PreferenceLocalSource, save the checkbox state
 * as neverAskShortcut and pop the dialog off the navigation stack. Only Continue first calls
 * launchShortcutIntent, which builds the shortcut and asks the launcher to pin it.
 */
package com.ms1881.utils.dialogs

import android.app.Dialog
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import com.ms1881.R
import com.ms1881.databinding.DialogGeneralBinding
import com.ms1881.mainmenu.PreferenceLocalSource

import org.koin.java.KoinJavaComponent.inject

class DialerShortcutDialogFragment : DialogFragment() {

    private lateinit var _binding: DialogGeneralBinding
    internal val binding get() = _binding
    private lateinit var builder: AlertDialog.Builder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogGeneralBinding.inflate(layoutInflater)
        // Together with setCanceledOnTouchOutside(false), this stops back presses and outside taps
        // from closing the dialog. The buttons are the way out, so their preference updates are
        // not skipped.
        isCancelable = false
        builder = AlertDialog.Builder(requireContext())
            .setView(binding.root)
        // Resolved lazily from Koin and first read when a button is clicked.
        val prefs: PreferenceLocalSource by inject(PreferenceLocalSource::class.java)

        binding.dialogHeader.isVisible = true
        binding.dialogHeader.text = getText(R.string.dialer_shortcut_dialog_header)

        binding.dialogText.isVisible = true
        binding.dialogText.text = getText(R.string.dialer_shortcut_dialog_message)

        binding.dialogConfirmBtn.isVisible = true
        binding.dialogConfirmBtn.text = getString(R.string.common_dialog_continue)
        binding.dialogConfirmBtn.setOnClickListener {
            prefs.resetDialerCount()
            prefs.neverAskShortcut = binding.dialogCb.isChecked
            // The shortcut is requested before popBackStack, while requireContext still returns
            // the fragment's host.
            launchShortcutIntent(requireContext())
            findNavController().popBackStack()
        }

        binding.dialogCancelBtn.isVisible = true
        binding.dialogCancelBtn.text = getText(R.string.common_dialog_cancel)
        binding.dialogCancelBtn.setOnClickListener {
            prefs.resetDialerCount()
            prefs.neverAskShortcut = binding.dialogCb.isChecked
            findNavController().popBackStack()
        }

        binding.dialogCb.isVisible = true
        binding.dialogCb.text = getString(R.string.dialog_cb_dont_ask_again)

        return builder.create()
            .apply { setCanceledOnTouchOutside(false) }

    }

    private fun launchShortcutIntent(ctx: Context) {
        // The fixed id means every request describes the same shortcut. Both the target activity
        // and the launch intent use ctx.javaClass.name, the class of the host context. The
        // shortcut's launch intent carries the INTENT_LAUNCH_DIALER extra set to true.
        val shortcutInfo = ShortcutInfoCompat.Builder(ctx, "MS1881_dialer_shortcut")
            .setActivity(ComponentName.createRelative(ctx.packageName, ctx.javaClass.name))
            .setShortLabel(ctx.getString(R.string.shortcut_dialer_title))
            .setLongLabel(ctx.getString(R.string.shortcut_dialer_long_title))
            .setIcon(IconCompat.createWithResource(ctx, R.drawable.ic_shortcut_dialer))
            .setIntent(Intent(Intent.ACTION_MAIN).apply {
                setClassName(ctx, ctx.javaClass.name)
                putExtra("INTENT_LAUNCH_DIALER", true)
            })
            .build()

        val pinnedShortcutCallbackIntent =
            ShortcutManagerCompat.createShortcutResultIntent(ctx, shortcutInfo).apply {
                // Replaces the action on the result intent from createShortcutResultIntent before
                // it is wrapped for the callback.
                action = "com.android.launcher.action.INSTALL_SHORTCUT"
            }

        // Request code 0 with FLAG_IMMUTABLE. The launcher broadcasts this intent when the pin
        // succeeds.
        val successCallback = PendingIntent.getBroadcast(
            ctx, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE
        )

        ShortcutManagerCompat.requestPinShortcut(
            ctx,
            shortcutInfo,
            successCallback.intentSender
        )
    }

    companion object
}
