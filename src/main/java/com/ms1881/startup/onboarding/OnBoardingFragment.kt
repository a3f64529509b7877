/*
 * Shows a bottom sheet dialog with a swipeable pager of onboarding pages, a dot indicator, a
 * forward button and a cancel button. The cancel button, forward on the last page, and
 * cancellation by back press or outside touch all go through closeDialog. closeDialog clears the
 * show-onboarding preference, then either moves on to the autosearch dialog or pops the back
 * stack. The page change callback keeps the forward button's label matched to the current page.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.ms1881.startup.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.ms1881.R
import com.ms1881.databinding.FragmentOnboardingBinding
import com.ms1881.mainmenu.PreferenceLocalSource
import org.koin.android.ext.android.inject

class OnBoardingFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentOnboardingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private val prefs: PreferenceLocalSource by inject()

    private lateinit var adapter: OnboardingPagerAdapter
    private lateinit var viewPager: ViewPager2

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog by default.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // The sheet container is looked up only once the dialog is shown, so the behavior is
            // set up in the show listener. A peek height of 0 with hideable set means dragging
            // down hides the sheet instead of leaving a collapsed strip.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).isHideable = true
            BottomSheetBehavior.from(bottomSheet).isDraggable = true
            BottomSheetBehavior.from(bottomSheet).peekHeight = 0
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Sends back-press and outside-touch cancellation through the same exit as the buttons, so
        // the preference is cleared and navigation still happens.
        closeDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = FragmentOnboardingBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = OnboardingPagerAdapter(this)
        viewPager = binding.onboardingViewpager
        binding.pageIndicator.setSelectedTabIndicator(R.drawable.onboarding_pager_selector)
        viewPager.adapter = adapter
        // The tab configuration is empty, so tabs get no text or icon and the TabLayout serves
        // only as page dots.
        TabLayoutMediator(binding.pageIndicator, viewPager) { _, _ ->
        }.attach()
        viewPager.registerOnPageChangeCallback(pageChangeCallback)

        binding.forwardBtn.setOnClickListener {
            // Index 3 is treated as the last page and must match the check in pageChangeCallback.
            // On page 2 a tap animates to page 3; on page 3 a tap closes.
            if (viewPager.currentItem < 3)
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            else closeDialog()
        }

        binding.cancelBtn.setOnClickListener {
            closeDialog()
        }

    }

    private fun closeDialog() {
        prefs.setShowOnboarding(false)
        // The autosearch dialog opens only on first use while overlay permission is missing.
        // popUpTo with inclusive true removes this fragment, so going back from autosearch does
        // not return here.
        if (prefs.getFirstUse() && !Settings.canDrawOverlays(requireContext()))
            findNavController().navigate(
                R.id.autosearchDialogFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.onBoardingFragment, true).build()
            )
        else findNavController().popBackStack()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Uses the same last-page index as the forward button. Position 3 shows the finished
            // label and every other page shows forward.
            if (position == 3)
                binding.forwardBtn.text = getString(R.string.onboarding_btn_finished)
            else binding.forwardBtn.text = getString(R.string.onboarding_btn_forward)
        }
    }

    override fun onDestroyView() {
        // Unregistered before _binding is cleared, because the callback reads binding and would
        // throw afterwards.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // Marks onboarding as shown even when the view is torn down without going through
        // closeDialog.
        prefs.setShowOnboarding(false)
        _binding = null
        super.onDestroyView()
    }


}
