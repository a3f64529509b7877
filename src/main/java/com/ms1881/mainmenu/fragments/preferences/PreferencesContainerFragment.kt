/*
 * Hosts one settings category page. It reads the "category" argument, shows it as the toolbar
 * title and picks a preference screen by comparing that text with localized category titles. The
 * chosen screen goes into the child container view; when nothing matches, the fragment leaves by
 * popping the back stack.
 */
package com.ms1881.mainmenu.fragments.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import com.ms1881.R
import com.ms1881.databinding.FragmentPreferencesContainerBinding
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.setSurfaceStatusBar

class PreferencesContainerFragment : Fragment() {

    /**
     * Nullable backing field for the view binding; the getter below throws if it is read before
     * onCreateView has run.
     */
    private var _binding: FragmentPreferencesContainerBinding? = null
    private val binding: FragmentPreferencesContainerBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPreferencesContainerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().setSurfaceStatusBar()

        ToolbarHelper(requireContext(), binding.toolbar)
            .enableBack()
            .title(getString(R.string.settings_category_title_autosearch))
            .colorSchemeSurface(true)

        loadPreferenceFragment()
    }

    private fun loadPreferenceFragment(){
        // A missing bundle or a missing key both become an empty string, which the first branch
        // below handles.
        val categoryTitle = arguments?.getString("category") ?: ""

        // Writes the received category text into the toolbar's title view, so the heading follows
        // the chosen category.
        binding.toolbar.title.text = categoryTitle
        // Matching uses the same string resources the start screen sends. For example, the
        // search-log button passes the text of settings_category_search, which selects
        // SearchPreferencesFragment.
        val prefsFragment: PreferenceFragmentCompat? =
            if(categoryTitle == ""){
                findNavController().popBackStack()
                null
            }
            else if(categoryTitle == getString(R.string.settings_category_title_autosearch))
                AutosearchPreferencesFragment.newInstance()
            else if(categoryTitle == getString(R.string.settings_category_title_notifications))
                NotificationPreferencesFragment.newInstance()
            else if(categoryTitle == getString(R.string.settings_category_title_sync))
                SyncPreferencesFragment.newInstance()
            else if(categoryTitle == getString(R.string.settings_category_search)){
               SearchPreferencesFragment.newInstance()
            }
            else{
                null
            }

        // The child fragment manager scopes the preference screen to this container's lifecycle.
        val fragmentManager = childFragmentManager
        if (prefsFragment != null) {
            fragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container_view, prefsFragment)
                .commit()
        }
        else{
            findNavController().popBackStack()
        }

    }



    companion object {

    }
}
