/*
 * Settings start screen. Each category button stores its localized title and navigates to the
 * container fragment with it under "category", and the container uses that text to pick a
 * preference screen. The permissions button goes to its own destination instead. The version label
 * is filled in here, and tapping it repeatedly throws a test exception.
 */
package com.ms1881.mainmenu.fragments.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ms1881.R
import com.ms1881.databinding.FragmentPreferencesStartBinding
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.setSurfaceStatusBar

class SettingsStartFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding is only valid between those
     * calls.
     */
    private var _binding: FragmentPreferencesStartBinding? = null
    /**
     * Holds the last chosen category title; each click overwrites it before navigating.
     */
    private var argument = ""

    private val binding: FragmentPreferencesStartBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreferencesStartBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setSurfaceStatusBar()
        setupToolBar()

        binding.autosearchBtn.setOnClickListener {
            argument = getString(R.string.settings_category_title_autosearch)
            goToSettingsPage(argument)
        }
        binding.permissionsBtn.setOnClickListener {
            findNavController().navigateSafe(R.id.action_settingsStartFragment_to_permissionsSettingsFragment)
        }
        binding.notificationsBtn.setOnClickListener {
            argument = getString(R.string.settings_category_title_notifications)
            goToSettingsPage(argument)
        }
        binding.groupSyncBtn.setOnClickListener {
            argument = getString(R.string.settings_category_title_sync)
            goToSettingsPage(argument)
        }
        binding.searchLogBtn.setOnClickListener {
            argument = getString(R.string.settings_category_search)
            goToSettingsPage(argument)
        }

        // Version display
        binding.versionNo.text = "Versjon 8.0.7 - 119"

        // Crash test
        var crashCnt = 10
        // The counter is local to this onViewCreated call, so it restarts whenever the view is
        // recreated. It is decremented before the comparison, so the tenth tap (10 down to 0)
        // throws, while later counts fall below zero.
        binding.versionNo.setOnClickListener {
            if(--crashCnt == 0)
                throw Exception("TestException, have a nice day!")
        }

    }

    private fun goToSettingsPage(category:String){
        // Sent under "category", which PreferencesContainerFragment reads back with
        // arguments?.getString.
        val args = bundleOf("category" to category)
        findNavController().navigateSafe(
            R.id.action_settingsStartFragment_to_settingsContainerFragment,
            args
        )
    }

    private fun setupToolBar(){
        ToolbarHelper(requireContext(), binding.toolbar)
            .title(getString(R.string.settings_header))
            .enableBack()
            .colorSchemePrimary()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy can be released while the fragment may remain on
        // the back stack.
        _binding = null
    }

    companion object {

    }
}
