/*
 * Binds the header part of the caller-id card. bind finds the close button, logo and name inside a
 * ConstraintLayout root and stops at the first one that is missing. ViewCallerIdBinding.bind
 * builds this binding from the header view it finds.
 */
package com.ms1881.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class ViewCallerIdHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  private ViewCallerIdHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull ImageView logo, @NonNull TextView name) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.logo = logo;
    this.name = name;
  }

  @NonNull
  public static ViewCallerIdHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even
      // though all three children were found.
      return new ViewCallerIdHeaderBinding((ConstraintLayout) rootView, closeBtn, logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
