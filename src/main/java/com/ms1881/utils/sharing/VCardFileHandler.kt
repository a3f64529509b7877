/*
 * Writes a VCard to the app's files directory as a vCard 3.0 file and exposes it through a
 * FileProvider URI. It then starts an ACTION_SEND intent carrying that file and a share text. The
 * text gets a second line and a web link when the entry holds remote data.
 */
package com.ms1881.utils.sharing

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.ms1881.R
import com.ms1881.contacts.domain.entities.MSEntry
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.io.text.VCardWriter
import java.io.File
import java.io.IOException

class VCardFileHandler {

    fun sendVCard(vCard: VCard, context: Context, filename: String, entry: MSEntry): VCardFileHandler {
        var contactShareInfo =
            context.getString(R.string.contact_share_info_1)

        // For remote entries, the second info text and a link built from remoteId are appended
        // after a blank line.
        if (entry.containsRemoteData) {
            val contactShareInfo2 =
                context.getString(R.string.share_entry_web_link, entry.remoteId)
            val contactShareInfo3 = context.getString(R.string.contact_share_info_2)
            contactShareInfo += "\n\n$contactShareInfo3\n$contactShareInfo2"
        }

        val file = File(context.filesDir, "")
        // The filename is used as given, so writing the same name again replaces the earlier file.
        val newFile = File(file, filename)
        try {
            val vCardWriter = VCardWriter(newFile, VCardVersion.V3_0)
            // use closes the writer, so the file is complete before its URI is handed to another
            // app.
            vCardWriter.use { it.write(vCard) }

            //fileProvider uri
            val uri = FileProvider.getUriForFile(
                context,
                "com.ms1881.provider",
                newFile
            )
            uri?.let {
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/x-vcard")
                    .putExtra(Intent.EXTRA_SUBJECT, "Ny kontakt")
                    .putExtra(Intent.EXTRA_TEXT, contactShareInfo)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                ContextCompat.startActivity(context, intent, null)
            }
            // Returns the handler itself so calls can be chained. Failures while writing or
            // sharing are rethrown, wrapped in a new exception.
            return this
        } catch (ioe: IOException) {
            throw IOException(ioe)
        } catch (e: Exception) {
            throw Exception(e)
        }
    }
}
