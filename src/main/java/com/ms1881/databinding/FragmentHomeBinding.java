/*
 * Binds the home screen: inflate builds R.layout.fragment_home and bind keeps the root, the
 * included search tabs and the included toolbar, the last two wrapped in their own bindings. A
 * missing include stops bind with a NullPointerException naming its id.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ms1881.R;

public final class FragmentHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, taken from rootView without a lookup.
   */
  @NonNull
  public final LinearLayout homeFragmentRoot;

  @NonNull
  public final TabFragmentLayoutBinding searchTabs;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeFragmentRoot, @NonNull TabFragmentLayoutBinding searchTabs,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.homeFragmentRoot = homeFragmentRoot;
    this.searchTabs = searchTabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before id is ever set; no break can come before the first id is
      // assigned.
      LinearLayout homeFragmentRoot = (LinearLayout) rootView;

      // search_tabs is checked first, so when both includes are missing, it is the one reported.
      id = R.id.search_tabs;
      View searchTabs = rootView.findViewById(id);
      if (searchTabs == null) {
        break missingId;
      }
      TabFragmentLayoutBinding binding_searchTabs = TabFragmentLayoutBinding.bind(searchTabs);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentHomeBinding((LinearLayout) rootView, homeFragmentRoot, binding_searchTabs,
          binding_toolbar);
    }
    // The name comes from the id held when the block was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
