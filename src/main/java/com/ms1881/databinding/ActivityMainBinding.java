/*
 * Gives typed access to the main activity layout: its root, a nested binding for the bottom
 * navigation, and the fragment host. Both inflate overloads end in bind, which finds each required
 * child by id and throws if one is absent, so a returned instance has every field set.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ms1881.R;

public final class ActivityMainBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final BottomNavigationBinding bottomNav;

   @NonNull
   public final FragmentContainerView navHostFragmentMain;

   private ActivityMainBinding(@NonNull ConstraintLayout rootView,
       @NonNull BottomNavigationBinding bottomNav,
       @NonNull FragmentContainerView navHostFragmentMain) {
      this.rootView = rootView;
      this.bottomNav = bottomNav;
      this.navHostFragmentMain = navHostFragmentMain;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is passed as false so the parent only supplies layout parameters; the view
      // is added by hand below, so passing true needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
      int id;
      // id is set before each lookup so that, on a break, it names the first missing view;
      // getResourceName turns it into readable text for the exception.
      missingId: {
        id = R.id.bottom_nav;
        View bottomNav = rootView.findViewById(id);
        if (bottomNav == null) {
          break missingId;
        }
        BottomNavigationBinding binding_bottomNav = BottomNavigationBinding.bind(bottomNav);

        id = R.id.nav_host_fragment_main;
        FragmentContainerView navHostFragmentMain = (FragmentContainerView) rootView.findViewById(id);
        if (navHostFragmentMain == null) {
          break missingId;
        }

        return new ActivityMainBinding((ConstraintLayout) rootView, binding_bottomNav,
            navHostFragmentMain);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
