/*
 * Wraps the street view layout: a LinearLayout root, exposed a second time as streetViewRoot, plus
 * a required toolbar. inflate builds the tree and delegates to bind. bind resolves the toolbar by
 * id, wraps it in a nested ToolbarBinding, and throws with the toolbar's resource name if it is
 * absent.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ms1881.R;

public final class FragmentStreetviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout streetViewRoot;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentStreetviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout streetViewRoot, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.streetViewRoot = streetViewRoot;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_streetview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreetviewBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a lookup fails.
    int id;
    missingId: {
      // No lookup is made for streetViewRoot: it is the root view itself, so it and rootView
      // reference the same object. A root that is not a LinearLayout throws ClassCastException
      // here, before any id check.
      LinearLayout streetViewRoot = (LinearLayout) rootView;

      id = R.id.toolbar;
      // The toolbar is the only lookup that can fail, so any error from this method names toolbar.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentStreetviewBinding((LinearLayout) rootView, streetViewRoot, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
