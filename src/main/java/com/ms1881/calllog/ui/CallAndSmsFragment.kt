/*
 * Hosts the two log tabs in a pager driven by a TabFragmentController. The controller is wired to
 * the pager and tab strip once the view exists, the tabs are added in a fixed order, and on first
 * creation the pager jumps to the argument's tab. On view destruction the controller, adapter and
 * binding are released in that order.
 */
package com.ms1881.calllog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ms1881.R
import com.ms1881.calllog.ui.call.CallLogFragment
import com.ms1881.calllog.ui.sms.SmsLogFragment
import com.ms1881.databinding.FragmentCallSmsBinding
import com.ms1881.utils.ToolbarHelper
import com.ms1881.view.view_pager.TabFragmentController
import com.ms1881.view.view_pager.adapter.TabFragmentAdapter

/**
 * The call and SMS log screen: a call-log tab and an SMS tab. The argument picks the tab shown
 * first (0 calls, 1 SMS).
 */
class CallAndSmsFragment : Fragment() {

    private var _binding: FragmentCallSmsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Lazy and kept on the fragment, so the same controller is handed the new pager each time the
     * view is recreated.
     */
    private val tabFragmentController: TabFragmentController by lazy { TabFragmentController() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCallSmsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper(requireContext(), binding.toolbar)
            .title(getString(R.string.menu_call_sms))
            .colorSchemePrimary()

        tabFragmentController.onViewCreated(
            binding.tabLayout.viewPager,
            binding.tabLayout.tabLayout,
            TabFragmentAdapter(this)
        )
        // The add order fixes the indices ARG_TAB selects, so reordering these two lines changes
        // which tab a caller's number opens.
        tabFragmentController.addTab(CallLogFragment::class.java, null, getString(R.string.common_call))
        tabFragmentController.addTab(SmsLogFragment::class.java, null, getString(R.string.common_sms))

        // Only on first creation, so a restored screen keeps the tab the user was on.
        if (savedInstanceState == null) {
            // A missing bundle or missing key both give tab 0; false skips the scroll animation.
            binding.tabLayout.viewPager.setCurrentItem(arguments?.getInt(ARG_TAB, 0) ?: 0, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabFragmentController.onViewDestroyed()
        // Cleared before the binding is dropped, so the pager no longer holds the adapter, which
        // holds this fragment.
        binding.tabLayout.viewPager.adapter = null
        _binding = null
    }

    companion object {
        /** The argument for the first tab: 0 the call log, 1 the SMS log */
        const val ARG_TAB = "call_sms_tab"

        fun bundle(tab: Int): Bundle = Bundle().apply { putInt(ARG_TAB, tab) }
    }
}
