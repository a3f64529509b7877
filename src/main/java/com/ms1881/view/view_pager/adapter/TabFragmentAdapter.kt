/*
 * A ViewPager2 FragmentStateAdapter backed by an ordered list of tabs, where each fragment is
 * built on demand from its class and given that tab's arguments. Item ids come from the hash of
 * the tab name, so getItemId and containsItem agree and tabs keep their identity when the list
 * shifts. addTab rejects duplicate names.
 */
package com.ms1881.view.view_pager.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.NoSuchElementException

class TabFragmentAdapter(parent: Fragment) : FragmentStateAdapter(parent) {
    private val _tabs: MutableList<TabContainer> = mutableListOf()

    override fun getItemCount(): Int = _tabs.size

    override fun getItemId(position: Int): Long =
        _tabs.getOrNull(position)?.name?.hashCode()?.toLong() ?: super.getItemId(position)

    override fun containsItem(itemId: Long): Boolean = _tabs.any { it.name.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment =
        _tabs.getOrElse(position) { throw IndexOutOfBoundsException("Invalid position $position! The list has a size of ${getItemCount()}") }.clazz.newInstance().apply {
            arguments = _tabs.getOrNull(position)?.args
        }

    fun getIndexForName(name: String): Int {
        _tabs.forEach {
            if (it.name == name) {
                return _tabs.indexOf(it)
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    internal fun clearAll() {
        // The size is read before clearing so the removal notice covers every former item.
        val size = _tabs.size
        _tabs.clear()
        notifyItemRangeRemoved(0, size)
    }

    internal fun getTabNameForPos(position: Int): String = _tabs.getOrNull(position)?.name ?: ""

    internal fun addTab(tabName: String, tab: Class<out Fragment>, bundle: Bundle?, position: Int) {
        // A tab name may only be added once
        if (_tabs.any { it.name == tabName }) {
            return
        }
        // Any position outside 0 until size, such as -1 or 5 with three tabs, appends the tab at
        // the end. The check below therefore always holds for the positions that reach it.
        if ((position !in 0 until getItemCount())) {
            _tabs.add(TabContainer(tabName, tab, bundle))
            notifyItemInserted(itemCount - 1)
            return
        }
        if (position < getItemCount()) {
            _tabs.add(position, TabContainer(tabName, tab, bundle))
            notifyItemInserted(position)
        }
    }
}
