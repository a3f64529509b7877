/*
 * Shows a feedback form that turns the user's typed text into an email draft and hands it to an
 * email app picked through a system chooser. The view binding exists only between onCreateView and
 * onDestroyView, and every button handler reads it through the checked getter. Opening, cancelling
 * and sending each log an analytics event. Cancel pops the back stack, while the toolbar's back
 * arrow navigates up.
 */
package com.ms1881.rating

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.FragmentFeedbackBinding
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar

class FeedbackFragment : Fragment() {

    companion object

    private var _binding: FragmentFeedbackBinding? = null
    /**
     * Throws IllegalStateException if read outside the view's lifetime, that is before
     * onCreateView or after onDestroyView clears the backing field.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var toolbarHelper: ToolbarHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.FEEDBACK_FRAGMENT_DISPLAY)
        requireActivity().setPrimarySurfaceStatusBar()
        configureToolbar()

        binding.declineBtn.setOnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.FEEDBACK_FRAGMENT_CANCEL)
            findNavController().popBackStack()
        }
        // Subject and body go through Uri.encode so spaces, ampersands and line breaks in the
        // user's text cannot break the mailto query, and ACTION_SENDTO with a mailto URI is
        // matched by email apps.
        binding.sendBtn.setOnClickListener {
            RemoteReporter1881.Analytics.logAppEvent(LogEvent.FEEDBACK_FRAGMENT_SEND)

            val feedbackMessage = binding.labelFeedbackForm.text.toString()
            val to = "feedback@company.example"
            val subject = "1881 Feedback, Android (8.0.7)"
            val uriText = "mailto:$to?subject=${Uri.encode(subject)}&body=${Uri.encode(feedbackMessage)}"

            val uri = Uri.parse(uriText)

            val send = Intent(Intent.ACTION_SENDTO)
            send.data = uri
            sendMail(send)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the view
        // hierarchy.
        _binding = null
    }

    private fun configureToolbar() {
        toolbarHelper = ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack {
                findNavController().navigateUp()
            }
            .colorSchemeSurface()
    }

    private fun sendMail(intent: Intent) {
        try {
            startActivity(Intent.createChooser(intent, "Send Email"))
        } catch (e: Exception) {
            requireActivity().showMSSnackBar(
                "Ingen apper på enheten din kan utføre denne handlingen."
            )
        }
    }
}
