/*
 * Drives the first startup screen. Its signup, terms and username-login buttons each log an
 * analytics event, then either navigate onward or, when there is no network, open a shared
 * confirm/cancel dialog. The dialog reports back through the "dialog_result" navigation result
 * observed in onCreate, and a "confirm" answer opens the system wireless settings. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.ms1881.startup.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.databinding.FragmentLauncherStartBinding
import com.ms1881.utils.hasNetworkConnectivity
import com.ms1881.utils.android.isTestLabDevice
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.observeNavigationResult
import com.ms1881.utils.android.setTransparentStatusBar
import com.ms1881.utils.dialogs.NavigationDialogFragment

import kotlinx.coroutines.launch

class LauncherStartFragment : Fragment() {

    companion object

    private var _binding: FragmentLauncherStartBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, not its view, is the lifecycle owner here, so results keep being handled
        // across view recreations while the fragment lives.
        observeNavigationResult<Bundle?>("dialog_result")
            ?.observe(this, Observer { result ->

                lifecycleScope.launch {
                    // The dialog is popped before the result is inspected, so it closes whether
                    // the bundle is missing, blank or carries an answer.
                    findNavController().run {
                        popBackStack(R.id.navigationDialogFragment, true)	// Pop dialog fragment
                        if (result == null) return@launch
                        val button = result.getString("button")
                        if (button.isNullOrBlank()) return@launch
                        // Only "confirm" acts; any other button value just leaves the dialog
                        // closed.
                        when (button) {
                            "confirm" -> {
                                startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                            }
                        }
                    }
                }
            })
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLauncherStartBinding.inflate(inflater, container, false)
        if (isTestLabDevice(context)) {
            binding.body2.isVisible = false
            binding.body3.isVisible = false
        }

        binding.run {

            startBtn.setOnClickListener {
                // This handler alone runs inside a lifecycleScope coroutine, so its work is tied
                // to the fragment's lifecycle.
                lifecycleScope.launch {
                    RemoteReporter1881.Analytics.logAppEvent(LogEvent.REGISTER_START_SIGNUP_CLICK)
                    requireContext().let {
                        // Connectivity is checked on every click, and the analytics event above is
                        // logged whether or not navigation follows.
                        if (!it.hasNetworkConnectivity()) {
                            displayNetworkError()
                        } else {
                            findNavController().navigateSafe(R.id.action_launcherStartFragment_to_launcherPermissionsFragment)
                        }
                    }
                }
            }
            termsLink.setOnClickListener {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.REGISTER_TERMS_CLICK)
                requireContext().let {
                    if (!it.hasNetworkConnectivity()) {
                        displayNetworkError()
                    } else {
                        // The terms URL comes from a string resource and is handed to the web view
                        // destination under the "url" key.
                        val bundle = bundleOf("url" to getString(R.string.view_terms_and_conditions_url))
                        findNavController().navigateSafe(R.id.action_launcherStartFragment_to_webViewFragment, bundle)
                    }
                }
            }

            foreignLoginLink.setOnClickListener {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.REGISTER_USERNAME_LOGIN_CLICK)
                requireContext().let {
                    if (!it.hasNetworkConnectivity()) {
                        displayNetworkError()
                    } else {
                        findNavController().navigateSafe(R.id.action_launcherStartFragment_to_credentialsLoginFragment)
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * Builds the dialog arguments and navigates to the dialog destination. Its confirm button,
     * labelled with the change text, leads to wireless settings through the observer set up in
     * onCreate.
     */
    fun displayNetworkError() {
        NavigationDialogFragment
            .dialogBundle(
                header = getString(R.string.dialog_no_connection_header),
                body = getString(R.string.dialog_no_connection_retry_later),
                confirmText = getString(R.string.common_dialog_change),
                cancelText = getString(R.string.common_abort)
            )
            .let {
                findNavController().navigate(R.id.navigationDialogFragment, it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applied on each view creation, so the status bar is transparent again when returning to
        // this screen.
        requireActivity().apply {
            setTransparentStatusBar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy, since the fragment can outlive its
        // view, for example while on the back stack.
        _binding = null
    }

}
