/*
 * Holds a screen's tab adapter and the TabLayoutMediator between onViewCreated and
 * onViewDestroyed. Tabs can be added or looked up only in that span. Outside it, addTab does
 * nothing and the index lookup throws.
 */
package com.ms1881.view.view_pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ms1881.view.view_pager.adapter.TabFragmentAdapter

/**
 * Joins a screen's ViewPager2 and TabLayout for the life of its view: tabs show the labels given
 * to addTab.
 */
class TabFragmentController {
    /**
     * Both fields are null outside the view's lifetime.
     */
    private var adapter: TabFragmentAdapter? = null
    private var mediator: TabLayoutMediator? = null

    /**
     * Must be called before addTab, because until then there is no adapter for tabs to go into.
     */
    fun onViewCreated(viewPager: ViewPager2, tabLayout: TabLayout, adapter: TabFragmentAdapter) {
        this.adapter = adapter
        viewPager.adapter = adapter
        // The adapter is set on the pager first, because the mediator's attach needs the pager to
        // already have an adapter.
        mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = adapter.getTabNameForPos(position)
        }.also { it.attach() }
    }

    /**
     * Lets go of the views, so a destroyed view is not kept.
     */
    fun onViewDestroyed() {
        // Detaching removes the mediator's listeners from the tab layout and the pager before the
        // references are dropped.
        mediator?.detach()
        mediator = null
        adapter = null
    }

    /**
     * A label already added is ignored. A position outside the tabs added so far appends the tab.
     */
    fun addTab(clazz: Class<out Fragment>, args: Bundle?, label: String, position: Int = -1) {
        // With a null adapter, before onViewCreated or after onViewDestroyed, the call is silently
        // dropped.
        adapter?.addTab(label, clazz, args, position)
    }

    /**
     * Throws NoSuchElementException when no tab has the label.
     */
    fun getIndexForTabName(name: String): Int =
        adapter?.getIndexForName(name) ?: throw NoSuchElementException("No tabs")
}
