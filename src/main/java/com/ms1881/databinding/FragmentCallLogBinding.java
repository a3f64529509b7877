/*
 * Gives typed access to the call log screen layout, a ConstraintLayout root holding one
 * RecyclerView. Only the three-argument inflate exists; it builds the tree from fragment_call_log
 * and passes it to bind, which throws if the list is absent.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;

public final class FragmentCallLogBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final RecyclerView list;

   private FragmentCallLogBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list) {
      this.rootView = rootView;
      this.list = list;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentCallLogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches; attaching happens below only on request and then needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.fragment_call_log, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentCallLogBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        if (list == null) {
          break missingId;
        }

        return new FragmentCallLogBinding((ConstraintLayout) rootView, list);
      }
      // Reached only when the list lookup returned null, so id is always R.id.list here.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
