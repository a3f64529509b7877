/*
 * Supplies ViewPager2 with the onboarding pages as fragments, created per position on demand and
 * kept by FragmentStateAdapter.
 */
package com.ms1881.startup.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ms1881.startup.onboarding.tabs.TabOnboarding1Fragment
import com.ms1881.startup.onboarding.tabs.TabOnboarding2Fragment
import com.ms1881.startup.onboarding.tabs.TabOnboarding3Fragment
import com.ms1881.startup.onboarding.tabs.TabOnboarding4Fragment

/**
 * The four onboarding pages, in order; OnBoardingFragment treats index 3 as the last one.
 */
class OnboardingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must match the cases of createFragment.
     */
    override fun getItemCount(): Int = 4

    /**
     * Index 3 and any larger index both give the fourth page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TabOnboarding1Fragment()
        1 -> TabOnboarding2Fragment()
        2 -> TabOnboarding3Fragment()
        else -> TabOnboarding4Fragment()
    }
}
