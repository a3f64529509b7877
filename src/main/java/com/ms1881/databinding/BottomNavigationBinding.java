/*
 * Wraps a view that must be a BottomNavigationView and hands it back through getRoot.
 */
package com.ms1881.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavigationBinding {
   @NonNull
   private final BottomNavigationView rootView;

   private BottomNavigationBinding(@NonNull BottomNavigationView rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public BottomNavigationView getRoot() {
      return rootView;
   }

   @NonNull
   public static BottomNavigationBinding bind(@NonNull View rootView) {
      // The @NonNull annotation is not checked at run time, hence the explicit null test; a view
      // of another type fails at the cast.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      return new BottomNavigationBinding((BottomNavigationView) rootView);
    }
}
