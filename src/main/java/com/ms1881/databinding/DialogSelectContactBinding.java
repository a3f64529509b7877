/*
 * Gives typed access to a contact selection dialog: a header, a body text, a RecyclerView of
 * contacts, cancel and confirm buttons and a constraint Barrier, all under a ConstraintLayout
 * root. Both inflate overloads build the tree from dialog_select_contact and pass it to bind,
 * which finds each child by id, throws on the first absent one, and otherwise returns a binding
 * with every field set.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class DialogSelectContactBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * A layout helper from ConstraintLayout, found by id like the visible children, so it must
    * exist in the layout for bind to succeed.
    */
   @NonNull
   public final Barrier btnBarrier;

   @NonNull
   public final RecyclerView contactsList;

   @NonNull
   public final MaterialButton dialogCancelBtn;

   @NonNull
   public final MaterialButton dialogConfirmBtn;

   @NonNull
   public final TextView dialogHeader;

   @NonNull
   public final TextView dialogText;

   private DialogSelectContactBinding(@NonNull ConstraintLayout rootView,
       @NonNull Barrier btnBarrier, @NonNull RecyclerView contactsList,
       @NonNull MaterialButton dialogCancelBtn, @NonNull MaterialButton dialogConfirmBtn,
       @NonNull TextView dialogHeader, @NonNull TextView dialogText) {
      this.rootView = rootView;
      this.btnBarrier = btnBarrier;
      this.contactsList = contactsList;
      this.dialogCancelBtn = dialogCancelBtn;
      this.dialogConfirmBtn = dialogConfirmBtn;
      this.dialogHeader = dialogHeader;
      this.dialogText = dialogText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as the three-argument form with a null parent and no attaching.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogSelectContactBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is told not to attach; the addView below does that only when asked, which
      // needs a non-null parent.
      View root = inflater.inflate(R.layout.dialog_select_contact, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogSelectContactBinding bind(@NonNull View rootView) {
      int id;
      // Every lookup, including the Barrier, is required; a null from any of them breaks out with
      // id set to that view's id.
      missingId: {
        id = R.id.btn_barrier;
        Barrier btnBarrier = (Barrier) rootView.findViewById(id);
        if (btnBarrier == null) {
          break missingId;
        }

        id = R.id.contacts_list;
        RecyclerView contactsList = (RecyclerView) rootView.findViewById(id);
        if (contactsList == null) {
          break missingId;
        }

        id = R.id.dialog_cancel_btn;
        MaterialButton dialogCancelBtn = (MaterialButton) rootView.findViewById(id);
        if (dialogCancelBtn == null) {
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

        return new DialogSelectContactBinding((ConstraintLayout) rootView, btnBarrier, contactsList,
            dialogCancelBtn, dialogConfirmBtn, dialogHeader, dialogText);
      }
      // For example, a tree with no contacts_list view gets past the barrier check, breaks at the
      // second lookup, and the message holds the resource name of contacts_list.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
