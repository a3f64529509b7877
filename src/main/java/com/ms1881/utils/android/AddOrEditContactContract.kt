/*
 * Activity-result contract, used with registerForActivityResult, that launches a contacts intent
 * and reports whether it saved.
 */
package com.ms1881.utils.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the given add- or edit-contact intent of the contacts app. The result is true when the
 * contacts app reports that the contact was saved.
 */
class AddOrEditContactContract : ActivityResultContract<Intent, Boolean>() {
    /**
     * The caller builds the intent, for example with ContactUtils; it is launched unchanged.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * Cancelled or any other code gives false; the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
