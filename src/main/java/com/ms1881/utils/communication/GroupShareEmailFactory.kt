/*
 * Builds and launches an email that lists a group's members, with a snackbar as the fallback when
 * no email app can be started. shareGroupByEmail builds an ACTION_SEND intent. Its subject comes
 * from string resources. Its text is HTML made from an intro, one row per member and a footer with
 * a store link, which HtmlHelper turns into a Spanned. Line breaks are written as <br/> tags
 * because the text is parsed as HTML.
 */
package com.ms1881.utils.communication

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import com.ms1881.R
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.utils.HtmlHelper
import com.ms1881.utils.android.showMSSnackBar

/**
 * Logic to share a group's members by email.
 */
class GroupShareEmailFactory(private val context: Context) {

    fun shareGroupByEmail(members: List<MemberContact>, groupName: String) {
        try {
            context.startActivity(buildEmailIntent(members, groupName))
        } catch (exception: Exception) {
            val message = context.getString(R.string.error_couldnt_launch_email)
            context.showMSSnackBar(message)
        }
    }

    private fun buildEmailIntent(members: List<MemberContact>, groupName: String): Intent =
        Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")).let {
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_SUBJECT, buildEmailSubject(groupName))
                putExtra(Intent.EXTRA_TEXT, buildEmailContent(members, groupName))
                selector = it
            }
        }

    private fun buildEmailSubject(groupName: String): String = context.getString(
        R.string.group_details_action_share_email_subject,
        context.getString(R.string.app_name),
        groupName
    )

    /**
     * The order is intro, two breaks, the member rows, then the footer, which adds its own two
     * leading breaks. For example, two members give two rows, each followed by one <br/>.
     */
    private fun buildEmailContent(members: List<MemberContact>, groupName: String): Spanned =
        HtmlHelper.fromHtml(
            getIntroHtmlText(groupName) +
                    getLineBreaks(2) +
                    getMemberRows(members) +
                    getBottomPromoHtmlText()
        )

    private fun getIntroHtmlText(groupName: String): String =
        context.getString(R.string.group_share_email_text_hello) + getLineBreaks(2) +
                context.getString(
                    R.string.group_share_email_text_intro_created_name,
                    groupName,
                    context.getString(R.string.app_name)
                ) + getLineBreak() +
                context.getString(R.string.group_share_email_text_intro_members_reference)

    private fun getMemberRows(members: List<MemberContact>): String {
        var result = ""
        members.forEach {
            result += tableRows(it) + getLineBreak()
        }
        return result
    }

    /**
     * Name and number are split by one space, and number and email by two.
     */
    private fun tableRows(memberContact: MemberContact): String =
        "${memberContact.name} ${memberContact.number}  ${memberContact.email}"

    private fun getBottomPromoHtmlText(): String = getLineBreaks(2) +
            context.getString(R.string.group_share_email_text_app_promo, context.getString(R.string.app_name)) +
            getLineBreak() + getGooglePlayHtmlLink()

    /**
     * The store link resource goes through String.format with no arguments before it is put into
     * the marketing URL template.
     */
    private fun getGooglePlayHtmlLink(): String =
        String.format(
            context.getString(R.string.group_share_email_text_marketing_url),
            String.format(context.getString(R.string.link_to_google_play))
        )

    /**
     * Helper function which returns a [lineBreakCount] line breaks.
     */
    private fun getLineBreaks(lineBreakCount: Int): String {
        var result = ""
        // A count of zero or less gives an empty range and an empty string, while 2 gives
        // <br/><br/>.
        for (i in 1..lineBreakCount) {
            result += getLineBreak()
        }
        return result
    }

    private fun getLineBreak(): String = "<br/>"
}
