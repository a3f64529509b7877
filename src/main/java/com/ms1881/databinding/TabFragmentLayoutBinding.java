/*
 * Wraps an existing view tree whose root is a LinearLayout holding a TabLayout and a ViewPager2,
 * giving callers typed access to both. Only bind is offered, so the caller must inflate or obtain
 * the tree before binding it.
 */
package com.ms1881.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ms1881.R;

public final class TabFragmentLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabLayoutRoot;

  @NonNull
  public final ViewPager2 viewPager;

  private TabFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout tabLayoutRoot, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLayoutRoot = tabLayoutRoot;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // No lookup is needed here: tabLayoutRoot is the root itself, so it and getRoot return the
      // same LinearLayout, and a root of any other type throws ClassCastException.
      LinearLayout tabLayoutRoot = (LinearLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabFragmentLayoutBinding((LinearLayout) rootView, tabLayout, tabLayoutRoot,
          viewPager);
    }
    // id still holds the last id tried, so a missing viewPager is reported as viewPager even
    // though tabLayoutRoot was assigned after tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
