/*
 * Gives typed access to a screen layout built from a ConstraintLayout root with two included
 * sections, each exposed as its own nested binding: a tab layout and a toolbar. inflate builds the
 * tree from fragment_call_sms and hands it to bind, which finds each section by id and throws if
 * either is absent.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class FragmentCallSmsBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TabFragmentLayoutBinding tabLayout;

   @NonNull
   public final ToolbarBinding toolbar;

   private FragmentCallSmsBinding(@NonNull ConstraintLayout rootView,
       @NonNull TabFragmentLayoutBinding tabLayout, @NonNull ToolbarBinding toolbar) {
      this.rootView = rootView;
      this.tabLayout = tabLayout;
      this.toolbar = toolbar;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentCallSmsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is left to addView below, which needs a non-null parent when attachToParent is
      // true.
      View root = inflater.inflate(R.layout.fragment_call_sms, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentCallSmsBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.tab_layout;
        View tabLayout = rootView.findViewById(id);
        if (tabLayout == null) {
          break missingId;
        }
        // The found view is handed to the nested binding's bind before the toolbar is looked up,
        // so this runs even if the toolbar later proves missing.
        TabFragmentLayoutBinding binding_tabLayout = TabFragmentLayoutBinding.bind(tabLayout);

        id = R.id.toolbar;
        View toolbar = rootView.findViewById(id);
        if (toolbar == null) {
          break missingId;
        }
        ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

        return new FragmentCallSmsBinding((ConstraintLayout) rootView, binding_tabLayout,
            binding_toolbar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
