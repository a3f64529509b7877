/*
 * Opens an email app with recipients, subject and body filled in, and shows a snackbar when no
 * activity can be started.
 */
package com.ms1881.utils.communication

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ms1881.R
import com.ms1881.utils.android.showMSSnackBar

object EmailUtils {

    fun sendEmails(context: Context, emails: List<String>?, subject: String = "", body: String = "") {
        val emailsArray: Array<String>? = emails?.toTypedArray()

        // The mailto SENDTO intent is only the selector, so matching is limited to email apps
        // while the SEND intent carries the extras.
        val selectorIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, emailsArray)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
                selector = selectorIntent
            }
            context.startActivity(intent)
        } catch (exception: Exception) {
            // Any launch failure, such as no email app being installed, ends here.
            val message = context.getString(R.string.error_couldnt_launch_email)
            context.showMSSnackBar(message)
        }
    }
}
