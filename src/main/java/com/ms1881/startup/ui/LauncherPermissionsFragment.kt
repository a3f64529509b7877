/*
 * Walks the user from a permission request through phone registration, sending a registration SMS
 * and watching for its send result. Pressing continue requests the permissions. If all are granted
 * and the device has a connection, a coroutine calls RegistrationViewModel.register with an SMS
 * callback. A broadcast receiver for "SMS_SENT" reports the SMS result through onStatusReceived,
 * which can cancel that coroutine. The shared statusCode field decides whether the coroutine's
 * catch blocks or the SMS handler shows the failure dialog, so only one of them does. Dialogs
 * return their result through a navigation result key, and a "confirm" result leads to the home
 * screen.
 */
package com.ms1881.startup.ui

import android.app.Activity
import android.content.IntentFilter
import android.os.Bundle
import android.telephony.SmsManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.core.data.network.exceptions.RestartRegistrationException
import com.ms1881.core.data.network.exceptions.RetryRegistrationException
import com.ms1881.databinding.FragmentLauncherPermissionsBinding
import com.ms1881.startup.registration.RegistrationViewModel
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setTransparentStatusBar
import com.ms1881.utils.communication.PhoneUtils
import com.ms1881.utils.communication.SmsBroadcastReceiver
import com.ms1881.utils.dialogs.NavigationDialogFragment
import com.ms1881.utils.hasNetworkConnectivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LauncherPermissionsFragment: Fragment() {
    private var _binding : FragmentLauncherPermissionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws on the
     * null assertion.
     */
    private val binding get() = _binding!!
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    /**
     * Holds the latest registration coroutine so that handleStatusCode can cancel it when the SMS
     * fails.
     */
    private lateinit var registrationJob: Job
    /**
     * Null means no SMS result has arrived for the current registration; startRegistration resets
     * it on each attempt.
     */
    private var statusCode: Int? = null

    // Registration starts only when every requested permission was granted.
    private val requestStartupPermissions =
        PermissionController.restrictedMultiple(this) { permissionsMap ->
            if (permissionsMap.values.all { it }) {
                startRegistrationClicked()
            } else {
                showCancelDialog(
                    getString(R.string.dialog_missing_permissions_header),
                    getString(R.string.dialog_missing_permissions_info),
                    getString(R.string.common_dialog_back)
                )
            }
        }

    private val viewModel: RegistrationViewModel by viewModel<RegistrationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner rather than the view, and registered once
        // in onCreate. Each dialog result first pops the dialog and hides the spinner left visible
        // by failed registrations. Only a "confirm" button logs the start event and navigates
        // home.
        observeNavigationResult<Bundle>(KEY_DIALOG_RESULT)?.observe(this)
        { result: Bundle? ->
            lifecycleScope.launch {
                findNavController().popBackStack(R.id.navigationDialogFragment, true)
                binding.spinnerFrame.visibility = View.GONE
                if (result == null) return@launch
                // A blank or missing button name ends handling just like any name other than
                // "confirm".
                val button = result.getString("button")
                if (!button.isNullOrBlank()) {
                    when (button) {
                        "confirm" -> {
                            RemoteReporter1881.Analytics.logAppEvent(
                                LogEvent.REGISTER_START_MS_CLICK,
                                token = EventToken.REGISTER_START_MS_CLICK
                            )
                            findNavController().navigateSafe(R.id.action_launcherPermissionsFragment_to_homeFragment)
                        }

                        else -> return@launch
                    }
                } else {
                    return@launch
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentLauncherPermissionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.setTransparentStatusBar()

        binding.continueBtn.setOnClickListener {
            // The permission results arrive in requestStartupPermissions, which decides between
            // registering and the missing-permissions dialog.
            requestStartupPermissions.launch(PermissionConstants.MOBILE_SEARCH_ESSENTIAL_PERMISSIONS.toTypedArray())
        }
        smsBroadcastReceiver = SmsBroadcastReceiver(onStatusReceived)
        // Registered on the activity rather than the fragment, so it must be matched by the
        // unregister in onDestroyView.
        activity.registerReceiver(smsBroadcastReceiver, IntentFilter("SMS_SENT"))
        setDataObservers()
    }

    private fun startRegistrationClicked() {
        val context = requireContext()
        if (!context.hasNetworkConnectivity()) {
            showCancelDialog(
                getString(R.string.dialog_no_connection_header),
                getString(R.string.dialog_no_connection_info),
                getString(R.string.common_dialog_back)
            )
        } else {
            // Test backends register without sending an SMS
            val url = "https://api.directory.example"
            // A URL containing "mstest" passes an empty callback, so register runs without sending
            // anything.
            if (url.contains("mstest", ignoreCase = true)) {
                startRegistration { }
            } else {
                startRegistration(onSendSms)
            }
        }
    }


    private fun setDataObservers() {
        // Only status "OK" shows a dialog, and its confirm result is what moves the user home
        // through the observer set up in onCreate.
        viewModel.registrationStatus.observe(viewLifecycleOwner) {
            if (it.status == "OK") {
                showContinueDialog(
                    getString(R.string.dialog_header_registration_succeeded),
                    it.message ?: "",
                    getString(R.string.common_dialog_continue)
                )
            }
        }
    }

    /**
     * Receives the pre-registration id from the view model and hands it to PhoneUtils to send as
     * an SMS.
     */
    private val onSendSms: (String) -> Unit = { preregId ->
        PhoneUtils.sendRegistrationSms(requireContext(), preregId)
    }

    private fun startRegistration(sendSms: (String) -> Unit) {
        statusCode = null
        // Each call replaces the stored job, so only the most recent registration can be cancelled
        // by an SMS error.
        registrationJob = lifecycleScope.launch {
            // The spinner is hidden here only on success. After an exception it stays visible
            // until a dialog result hides it.
            binding.spinnerFrame.visibility = View.VISIBLE
            try {
                viewModel.register(sendSms)
                binding.spinnerFrame.visibility = View.GONE
            } catch (re: RestartRegistrationException) {
                // The dialog shows unless an SMS error result has already arrived.
                if (statusCode == null || statusCode == Activity.RESULT_OK) {
                    showCancelDialog(
                        getString(R.string.dialog_header_temporary_error),
                        re.message ?: getString(R.string.dialog_btn_retry),
                        getString(R.string.common_dialog_ok)
                    )
                }
            } catch (re: RetryRegistrationException) {
                // Also shows when the SMS was reported as sent (RESULT_OK), because the failure
                // then comes from registration itself and no SMS error dialog is up.
                if (statusCode == null || statusCode == Activity.RESULT_OK) {
                    showCancelDialog(
                        getString(R.string.dialog_header_temporary_error),
                        re.message ?: getString(R.string.dialog_btn_retry),
                        getString(R.string.common_dialog_ok)
                    )
                }
            } catch (e: Exception) {
                // Also catches the CancellationException raised when handleStatusCode cancels this
                // job. Because statusCode is then set to an error code, no second dialog appears.
                if (statusCode == null || statusCode == Activity.RESULT_OK) {
                    showCancelDialog(
                        getString(R.string.dialog_header_registration_failed),
                        getString(R.string.error_unknown_message),
                        getString(R.string.common_dialog_ok)
                    )
                }
            }
        }
    }

    /**
     * Runs on the main thread from the receiver. Storing the code before handling it lets the
     * catch blocks in startRegistration see that an SMS error is being reported.
     */
    private val onStatusReceived: (Int) -> Unit = { code ->
        statusCode = code
        // SMS send result reported by the broadcast receiver
        handleStatusCode(statusCode!!)
    }

    /**
     * Example: RESULT_ERROR_NO_SERVICE maps to the no-service text while the job is still active.
     * The job is cancelled, the spinner is hidden and a failure dialog with a back button is
     * shown.
     */
    private fun handleStatusCode(status: Int) {
        // Any code other than RESULT_OK and the listed ones still counts as a failure, with a
        // generic message.
        val message: String = when (status) {
            SmsManager.RESULT_ERROR_RADIO_OFF -> {
                getString(R.string.registration_sms_radio_off)
            }

            SmsManager.RESULT_ERROR_NO_SERVICE -> {
                getString(R.string.registration_sms_no_service)
            }

            SmsManager.RESULT_ERROR_LIMIT_EXCEEDED -> {
                getString(R.string.registration_sms_denied_by_client)
            }

            // An empty message marks success, which the check below treats as nothing to do.
            Activity.RESULT_OK -> { // the SMS was sent
                ""
            }

            else -> {
                getString(R.string.error_unknown_title)
            }
        }

        // On an SMS error, cancel a running registration and show the failure
        if (message.isNotEmpty()) {
            // If registration has already finished, a late SMS error is ignored and no dialog
            // appears.
            if (registrationJob.isActive) {
                registrationJob.cancel()
                binding.spinnerFrame.visibility = View.GONE
                showCancelDialog(
                    getString(R.string.dialog_header_registration_failed),
                    message,
                    getString(R.string.common_dialog_back)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in onViewCreated. Clearing the binding afterwards keeps the
        // view from being held past its lifecycle.
        requireActivity().unregisterReceiver(smsBroadcastReceiver)
        _binding = null
    }

    private fun showContinueDialog(title: String, message: String, primaryButton: String) {
        // Passes only a confirm label, so the dialog's button reports as a confirm result to the
        // onCreate observer.
        val bundle = NavigationDialogFragment.dialogBundle(title, message, confirmText = primaryButton)
        findNavController().navigate(R.id.navigationDialogFragment, bundle)
    }

    private fun showCancelDialog(title: String, message: String, buttonSecondary: String) {
        // Passes only a cancel label, so closing this dialog never triggers the "confirm"
        // navigation home.
        val bundle = NavigationDialogFragment.dialogBundle(title, message, cancelText = buttonSecondary)
        findNavController().navigate(R.id.navigationDialogFragment, bundle)
    }

    companion object {
        /**
         * Key under which NavigationDialogFragment results are observed in onCreate.
         */
        private const val KEY_DIALOG_RESULT = "dialog_result"
    }
}
