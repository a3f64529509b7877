/*
 * Gives typed access to a general dialog layout with a header, a body text, a checkbox, and cancel
 * and confirm buttons under a ConstraintLayout root. A binding comes from inflating dialog_general
 * or from bind on an existing tree; bind resolves all five children by id and either returns a
 * fully populated instance or throws naming the first one it could not find.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class DialogGeneralBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MaterialButton dialogCancelBtn;

   @NonNull
   public final CheckBox dialogCb;

   @NonNull
   public final MaterialButton dialogConfirmBtn;

   @NonNull
   public final TextView dialogHeader;

   @NonNull
   public final TextView dialogText;

   private DialogGeneralBinding(@NonNull ConstraintLayout rootView,
       @NonNull MaterialButton dialogCancelBtn, @NonNull CheckBox dialogCb,
       @NonNull MaterialButton dialogConfirmBtn, @NonNull TextView dialogHeader,
       @NonNull TextView dialogText) {
      this.rootView = rootView;
      this.dialogCancelBtn = dialogCancelBtn;
      this.dialogCb = dialogCb;
      this.dialogConfirmBtn = dialogConfirmBtn;
      this.dialogHeader = dialogHeader;
      this.dialogText = dialogText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogGeneralBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attaching.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogGeneralBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The third argument is always false so the inflater does not attach; the explicit addView
      // handles attaching, and needs parent to be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_general, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogGeneralBinding bind(@NonNull View rootView) {
      int id;
      // Each check breaks out of this labeled block on a null lookup, skipping the constructor and
      // falling through to the exception code with id still set to the failed lookup.
      missingId: {
        id = R.id.dialog_cancel_btn;
        MaterialButton dialogCancelBtn = (MaterialButton) rootView.findViewById(id);
        if (dialogCancelBtn == null) {
          break missingId;
        }

        id = R.id.dialog_cb;
        CheckBox dialogCb = (CheckBox) rootView.findViewById(id);
        if (dialogCb == null) {
          break missingId;
        }

        id = R.id.dialog_confirm_btn;
        MaterialButton dialogConfirmBtn = (MaterialButton) rootView.findViewById(id);
        if (dialogConfirmBtn == null) {
          break missingId;
        }

        id = R.id.dialog_header;
        TextView dialogHeader = (TextView) rootView.findViewById(id);
        if (dialogHeader == null) {
          break missingId;
        }

        id = R.id.dialog_text;
        TextView dialogText = (TextView) rootView.findViewById(id);
        if (dialogText == null) {
          break missingId;
        }

        // The root cast assumes the layout's top view is a ConstraintLayout; any other type ends
        // in a ClassCastException.
        return new DialogGeneralBinding((ConstraintLayout) rootView, dialogCancelBtn, dialogCb,
            dialogConfirmBtn, dialogHeader, dialogText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
