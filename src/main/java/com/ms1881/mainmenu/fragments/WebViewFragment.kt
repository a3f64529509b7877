/*
 * Loads the page named by the fragment's "url" argument into a WebView with JavaScript on and zoom
 * off. If the address fails URLUtil validation, or the main frame fails to load, the fragment
 * shows no page and calls MainActivity.showErrorDialog with closeApp = true. The WebView is set up
 * in onViewCreated only after the address passes the check.
 */
package com.ms1881.mainmenu.fragments

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.ms1881.R
import com.ms1881.databinding.FragmentWebviewBinding
import com.ms1881.main.MainActivity
import com.ms1881.utils.android.setPrimarySurfaceStatusBar

class WebViewFragment : Fragment() {

    companion object

    private var _binding: FragmentWebviewBinding? = null
    private val binding get() = _binding!!
    private lateinit var msWebView: WebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setPrimarySurfaceStatusBar()

        val args = arguments
        // A missing argument or key gives null, which toString() turns into the text "null".
        // isValidUrl rejects that text, so this case also ends in the error dialog.
        val url = args?.getString("url").toString()

        if (url.isEmpty() || !URLUtil.isValidUrl(url)) {
            (requireActivity() as MainActivity).showErrorDialog(getString(R.string.error_bad_url), closeApp = true)
            // Returning here leaves msWebView uninitialised, so none of the WebView setup below
            // runs for a bad address.
            return
        }

        msWebView = binding.msWebview

        val settings: WebSettings = msWebView.settings

        // Form data saving is set only below Android O, where the setting still has an effect.
        // From O on, the platform's autofill service handles form data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) settings.saveFormData = true
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)

        msWebView.webChromeClient = WebChromeClient()
        // onReceivedError with a WebResourceRequest fires for every failing request of the page,
        // not only the main document, so only main-frame failures raise the critical dialog.
        msWebView.webViewClient = object : WebViewClient () {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame != true) return

                // Both branches close the app and differ only in the message. ERROR_BAD_URL gets
                // the bad-URL text, and every other error code gets the generic one.
                if (error?.errorCode == WebViewClient.ERROR_BAD_URL) {
                    (requireActivity() as MainActivity).showErrorDialog(getString(R.string.error_bad_url), closeApp = true)
                } else {
                    (requireActivity() as MainActivity).showErrorDialog(getString(R.string.dialog_unknown_error), closeApp = true)
                }
            }
        }
        msWebView.loadUrl(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
