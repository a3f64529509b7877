/*
 * Holds one tab's name, fragment class and optional fragment arguments for TabFragmentAdapter.
 */
package com.ms1881.view.view_pager.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment

@PublishedApi
internal class TabContainer(val name: String, val clazz: Class<out Fragment>, val args: Bundle?)
