/*
 * Gives typed, non-null references to the views of the fragment_onboarding layout. inflate creates
 * the layout and hands it to bind, and bind can also be called on a tree that already exists. bind
 * looks up each child by id and throws on the first one that is absent. Otherwise it passes every
 * view to the private constructor, so a binding always describes one complete tree.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.ms1881.R;

public final class FragmentOnboardingBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cancelBtn;

  /**
   * Not looked up by id: bind stores the root view here too, so this field and getRoot() return
   * the same ScrollView.
   */
  @NonNull
  public final ScrollView dialogRoot;

  @NonNull
  public final MaterialButton forwardBtn;

  @NonNull
  public final ViewPager2 onboardingViewpager;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final FrameLayout viewpagerFrame;

  private FragmentOnboardingBinding(@NonNull ScrollView rootView, @NonNull ImageView cancelBtn,
      @NonNull ScrollView dialogRoot, @NonNull MaterialButton forwardBtn,
      @NonNull ViewPager2 onboardingViewpager, @NonNull TabLayout pageIndicator,
      @NonNull FrameLayout viewpagerFrame) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dialogRoot = dialogRoot;
    this.forwardBtn = forwardBtn;
    this.onboardingViewpager = onboardingViewpager;
    this.pageIndicator = pageIndicator;
    this.viewpagerFrame = viewpagerFrame;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout parameters; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id naming the view
    // that was missing.
    missingId: {
      id = R.id.cancel_btn;
      ImageView cancelBtn = (ImageView) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The root itself must be a ScrollView; any other type fails this cast with
      // ClassCastException.
      ScrollView dialogRoot = (ScrollView) rootView;

      id = R.id.forward_btn;
      MaterialButton forwardBtn = (MaterialButton) rootView.findViewById(id);
      if (forwardBtn == null) {
        break missingId;
      }

      id = R.id.onboarding_viewpager;
      ViewPager2 onboardingViewpager = (ViewPager2) rootView.findViewById(id);
      if (onboardingViewpager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TabLayout pageIndicator = (TabLayout) rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager_frame;
      FrameLayout viewpagerFrame = (FrameLayout) rootView.findViewById(id);
      if (viewpagerFrame == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((ScrollView) rootView, cancelBtn, dialogRoot, forwardBtn,
          onboardingViewpager, pageIndicator, viewpagerFrame);
    }
    // For example, if forward_btn is absent, id still holds R.id.forward_btn and the message ends
    // with its full resource name, of the form package:id/forward_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
