/*
 * Wraps a row of three floating action buttons: call, details and SMS. bind resolves them in that
 * order and throws, naming the first absent id. The only creation path is bind on an existing
 * view, which lets another binding wrap this layout as a nested child.
 */
package com.ms1881.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ms1881.R;

public final class ListTileActionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton callButton;

  @NonNull
  public final FloatingActionButton detailsButton;

  @NonNull
  public final FloatingActionButton smsButton;

  private ListTileActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton callButton, @NonNull FloatingActionButton detailsButton,
      @NonNull FloatingActionButton smsButton) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.detailsButton = detailsButton;
    this.smsButton = smsButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTileActionsBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a lookup fails.
    int id;
    missingId: {
      id = R.id.call_button;
      // The lookup order decides which id is reported when several are missing: with
      // details_button and sms_button both absent, the error names details_button.
      FloatingActionButton callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.details_button;
      FloatingActionButton detailsButton = rootView.findViewById(id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.sms_button;
      FloatingActionButton smsButton = rootView.findViewById(id);
      if (smsButton == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; otherwise ClassCastException.
      return new ListTileActionsBinding((ConstraintLayout) rootView, callButton, detailsButton,
          smsButton);
    }
    // Failures show up as NullPointerException with the resource name. When this bind runs from
    // inside another binding's bind, that message passes up through the outer call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
