/*
 * Login screen where a user name and password unlock the login button, and pressing it or the
 * keyboard's Done action first asks for a set of permissions. When the permission callback reports
 * every result as granted, the current field text is wrapped in Credentials and passed to a
 * coroutine that calls the registration interactor. While that runs, a progress circle replaces
 * the button label. On success the screen navigates home; on any other failure a toast is shown.
 * The view binding exists only between onCreateView and onDestroyView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.ms1881.startup.credentials

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.databinding.FragmentLoginCredentialsBinding
import com.ms1881.startup.registration.RegistrationInteractor
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.navigateSafe
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope

class CredentialsLoginFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter below throws if used
     * outside that window.
     */
    private var _binding : FragmentLoginCredentialsBinding? = null
    private val binding : FragmentLoginCredentialsBinding
        get() = _binding!!

    /**
     * Resolved from the Koin scope on first use, so nothing is looked up until a login actually
     * runs.
     */
    private val registrationInteractor : RegistrationInteractor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    /**
     * Holds the current login coroutine so that a second request while it is active can be
     * ignored.
     */
    private var loginJob : Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginCredentialsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        binding.loginBtn.setOnClickListener {
            // The click does not log in directly; it starts the permission request, and the
            // launcher's callback decides whether performLogin runs.
            performLogin.launch(PermissionConstants.MOBILE_SEARCH_ESSENTIAL_PERMISSIONS.toTypedArray())
        }

        binding.loginCredentialsUserInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each watcher pairs its own new text with the other field's current text, so the
                // button state always reflects both fields.
                binding.loginBtn.isEnabled = isValidCredentials(s.toString(), binding.loginCredentialsPasswordInput.text.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.loginCredentialsPasswordInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.loginBtn.isEnabled = isValidCredentials(binding.loginCredentialsUserInput.text.toString(), s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.loginCredentialsPasswordInput.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Either a hardware Enter key event or the Done action counts, and it only clicks
                // when the button is enabled, so both paths share the same checks.
                if (
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE
                    ) {
                    if(binding.loginBtn.isEnabled) binding.loginBtn.callOnClick()
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false

            }
        } )

    }

    private fun performLogin(credentials: Credentials) {
        hideSoftKeyboard()
        // The keyboard is hidden even when a repeat request is dropped here.
        if (loginJob?.isActive == true) return

        loginJob = lifecycleScope.launch {
            // Blanking the label leaves room for the progress circle shown over the button.
            binding.loginBtn.text = ""
            binding.loginProgressCircle.visibility = View.VISIBLE
            binding.loginProgressCircle.animate()
            try {
                registrationInteractor.registerUsingCredentials(credentials)
                findNavController().navigateSafe(R.id.action_credentialsLoginFragment_to_homeFragment)
            } catch (e : CancellationException) {
                // Cancellation must propagate, or cancelling the lifecycleScope would be reported
                // as a bad password.
                throw e
            } catch (e : Exception) {
                // Every other failure, whatever its cause, is shown as an invalid username or password.
                Toast.makeText(requireContext(), getString(R.string.english_invalid_username_or_password), Toast.LENGTH_SHORT).show()
            }
            // Reached after success or a handled failure, but not after cancellation, which skips
            // this reset.
            binding.loginProgressCircle.visibility = View.GONE
            binding.loginProgressCircle.clearAnimation()
            binding.loginBtn.text = getString(R.string.english_log_in)
        }
    }

    /**
     * Reads both fields at the moment permissions come back, not when the button was pressed.
     */
    private fun getCredentials(): Credentials {
        return Credentials(
            binding.loginCredentialsUserInput.text.toString(),
            binding.loginCredentialsPasswordInput.text.toString()
        )
    }

    // Logs in only once every requested permission has been granted.
    private val performLogin : ActivityResultLauncher<Array<String>> =  PermissionController.restrictedMultiple(this) { results ->
        if(results.values.all { it }) {
            performLogin(getCredentials())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view is not retained; binding access after this
        // throws.
        _binding = null
    }

    companion object

}
