/*
 * Turns an HTML string into a styled Spanned and picks the Html.fromHtml overload by API level.
 */
package com.ms1881.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlHelper {
    @Suppress("DEPRECATION")
    fun fromHtml(text: String): Spanned {
        // From API 24 it uses the flagged overload in legacy mode. Older devices use the
        // deprecated single-argument call, which the suppression above covers.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }
}
