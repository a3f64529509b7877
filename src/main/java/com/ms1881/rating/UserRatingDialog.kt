/*
 * Runs a two-stage rating prompt as a dialog. The first stage asks whether the user is happy, and
 * a positive answer rewrites the same view into a store-review request. Each button records its
 * outcome in UserRatingStore and logs an analytics event. Closing only clears the pending rating
 * action, so a later prompt waits for the next action, while every other choice marks the prompt
 * never to show again. A negative first answer leads to the feedback screen, and the second stage
 * opens the device's app store page.
 */
package com.ms1881.rating

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.DialogRatingQueryBinding
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.communication.DeviceUtils

class UserRatingDialog : DialogFragment() {

    companion object

    private var _binding: DialogRatingQueryBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * This is lazy and uses requireContext, so its first use must come while the dialog is
     * attached, as it does inside the button handlers.
     */
    private val userRatingStore by lazy { UserRatingStore(UserRatingStore.getSharedPref(requireContext())) }

    private var shouldShowGooglePlayInquiry: Boolean = false

    override fun getTheme(): Int = R.style.Theme_Material_1881_Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRatingQueryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_QUERY_DIALOG_DISPLAY)

        shouldShowGooglePlayInquiry = false

        binding.closeBtn.setOnClickListener {
            userRatingStore.resetActionPerformed()
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_QUERY_DIALOG_DISMISS)
            dismiss()
        }

        // Marks the prompt as never to be shown again, then opens the feedback form so an unhappy
        // user can write in instead of rating.
        binding.declineBtn.setOnClickListener {
            userRatingStore.setShouldNeverShowAgain()
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_QUERY_DIALOG_UNHAPPY)
            findNavController().navigateSafe(R.id.action_userRatingDialog_to_feedbackFragment)
            dismiss()
        }

        binding.rateBtn.setOnClickListener {
            userRatingStore.setShouldNeverShowAgain()
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_QUERY_DIALOG_HAPPY)
            changeToGooglePlayInquiryMode()
        }

        if (shouldShowGooglePlayInquiry) {
            changeToGooglePlayInquiryMode()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rewrites the open dialog in place. The close button is hidden so only skip and review
     * remain, and both click listeners are replaced so the first-stage handlers no longer run.
     */
    private fun changeToGooglePlayInquiryMode() {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_DIALOG_DISPLAY)

        binding.closeBtn.visibility = View.INVISIBLE
        binding.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.img_second_popup))
        binding.title.text = context?.getString(R.string.rating_dialog_title_two)
        binding.subtitle.text = context?.getString(R.string.rating_dialog_subtitle_two)
        binding.declineBtn.text = context?.getString(R.string.rating_dialog_cancel_two)

        binding.declineBtn.setOnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_DIALOG_SKIP_REVIEW)
            userRatingStore.setShouldNeverShowAgain()
            this.dismiss()
        }

        binding.rateBtn.setOnClickListener {
            userRatingStore.setShouldNeverShowAgain()
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_DIALOG_GIVE_REVIEW)
            try {
                // HMS-only devices get the appmarket scheme and all others get the market scheme,
                // both pointing at package com.ms1881.
                if (DeviceUtils.isCurrentDeviceHmsOnly(requireContext())) {
                    // Huawei
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("appmarket://details?id=com.ms1881")
                    )

                    RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_APP_GALLERY_DIALOG_REVIEW_SUCCESS)
                    startActivity(intent)

                } else {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.ms1881")
                    )

                    RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_GOOGLE_PLAY_DIALOG_REVIEW_SUCCESS)
                    startActivity(intent)
                }
            } catch (e: Exception) {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.RATING_DIALOG_REVIEW_FAILED)
            } finally {
                this.dismiss()
            }
        }

        shouldShowGooglePlayInquiry = true
    }

}
