/*
 * Gives the three children of the fragment_phone_conference_list layout as nested bindings
 * (ViewConferenceNonFoundBinding, TabFragmentLayoutBinding and ToolbarBinding) rather than as raw
 * views. bind finds each one by id, wraps it with that type's bind, and throws a
 * NullPointerException naming the first absent id.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class FragmentPhoneConferenceListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field here is a nested binding; getRoot() is the only raw view the class exposes.
   */
  @NonNull
  public final ViewConferenceNonFoundBinding noConferenceView;

  @NonNull
  public final TabFragmentLayoutBinding phoneConferenceTabs;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentPhoneConferenceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewConferenceNonFoundBinding noConferenceView,
      @NonNull TabFragmentLayoutBinding phoneConferenceTabs, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.noConferenceView = noConferenceView;
    this.phoneConferenceTabs = phoneConferenceTabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneConferenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind casts to ConstraintLayout; true
    // would return parent.
    View root = inflater.inflate(R.layout.fragment_phone_conference_list, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneConferenceListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order no_conference_view, phone_conference_tabs, toolbar, so only the
    // first missing one is reported.
    missingId: {
      id = R.id.no_conference_view;
      View noConferenceView = rootView.findViewById(id);
      if (noConferenceView == null) {
        break missingId;
      }
      ViewConferenceNonFoundBinding binding_noConferenceView = ViewConferenceNonFoundBinding.bind(noConferenceView);

      id = R.id.phone_conference_tabs;
      View phoneConferenceTabs = rootView.findViewById(id);
      if (phoneConferenceTabs == null) {
        break missingId;
      }
      TabFragmentLayoutBinding binding_phoneConferenceTabs = TabFragmentLayoutBinding.bind(phoneConferenceTabs);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root cast is the final step; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FragmentPhoneConferenceListBinding((ConstraintLayout) rootView,
          binding_noConferenceView, binding_phoneConferenceTabs, binding_toolbar);
    }
    // id is the last one assigned before the break, for example R.id.phone_conference_tabs when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
