/*
 * Builds the home screen each time its view is created. It sets up the toolbar with a search
 * button and two menu entries, attaches the three tabs, then opens onboarding if the stored
 * preference asks for it. Every toolbar action logs an analytics event before navigating, and all
 * navigation goes through navigateSafe. The tab controller is created once per fragment, rebound
 * to each new view and released in onDestroyView before the binding is dropped.
 */
package com.ms1881.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.contacts.ui.contacts.ContactsFragment
import com.ms1881.databinding.FragmentHomeBinding
import com.ms1881.home.tabs.SearchLogFragment
import com.ms1881.home.tabs.nearby.FragmentNearbySuggestions
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.navigateSafe
import com.ms1881.view.view_pager.TabFragmentController
import com.ms1881.view.view_pager.adapter.TabFragmentAdapter

import org.koin.android.ext.android.inject

/**
 * The start destination: a toolbar whose search button opens autocomplete, over the tabs for
 * contacts, the search log and nearby categories. The tabs navigate with this destination's
 * actions, so they are its children.
 */
class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Non-null only while the view exists; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private val tabFragmentController: TabFragmentController by lazy { TabFragmentController() }

    /**
     * Injected from Koin on first read.
     */
    private val preferenceLocalSource: PreferenceLocalSource by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // disableBack, since there is nothing below the start destination to go back to.
        ToolbarHelper(requireContext(), binding.toolbar)
            .disableBack()
            .enableSearchButton {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.HOME_SEARCH_BTN_CLICK)
                // The action id is one of this destination's, so it resolves only while home is
                // the current destination.
                findNavController().navigateSafe(R.id.action_homeFragment_to_autoCompleteSearchFragment)
            }
            // The main menu: settings and call a taxi.
            .addMenuItem(R.id.settingsStartFragment, getString(R.string.label_settings_btn), clickListener = {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.MAIN_MENU_SETTINGS)
                findNavController().navigateSafe(R.id.action_homeFragment_to_settingsStartFragment)
            })
            .addMenuItem(R.id.callTaxiFragment, getString(R.string.call_taxi_toolbar_header), clickListener = {
                RemoteReporter1881.Analytics.logAppEvent(LogEvent.MAIN_MENU_CALL_TAXI)
                findNavController().navigateSafe(R.id.action_homeFragment_to_callTaxiFragment)
            })

        tabFragmentController.onViewCreated(
            binding.searchTabs.viewPager,
            binding.searchTabs.tabLayout,
            TabFragmentAdapter(this)
        )
        // Tabs appear in the order they are added: contacts, search log, nearby.
        tabFragmentController.addTab(ContactsFragment::class.java, null, getString(R.string.home_tab_contacts))
        tabFragmentController.addTab(SearchLogFragment::class.java, null, getString(R.string.home_tab_search_log))
        tabFragmentController.addTab(FragmentNearbySuggestions::class.java, null, getString(R.string.home_tab_nearby))

        // The onboarding sheet shows on arrival until it has been finished or cancelled once.
        if (preferenceLocalSource.getShouldShowOnboarding()) {
            // Checked on every onViewCreated, so returning home opens onboarding again until the
            // preference changes.
            findNavController().navigateSafe(R.id.onBoardingFragment)
        }
    }

    override fun onDestroyView() {
        // The controller is detached while the binding's pager still exists, before _binding is
        // cleared.
        tabFragmentController.onViewDestroyed()
        super.onDestroyView()
        _binding = null
    }
}
