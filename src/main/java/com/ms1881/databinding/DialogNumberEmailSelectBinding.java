/*
 * Gives typed access to a selection dialog layout: a LinearLayout root with a cancel image, a
 * header text and a RecyclerView list. inflate builds the tree from dialog_number_email_select and
 * hands it to bind, which looks up the three children in order and throws on the first missing
 * one.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;

public final class DialogNumberEmailSelectBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView cancelBtn;

   @NonNull
   public final TextView dialogHeader;

   @NonNull
   public final RecyclerView list;

   private DialogNumberEmailSelectBinding(@NonNull LinearLayout rootView,
       @NonNull ImageView cancelBtn, @NonNull TextView dialogHeader, @NonNull RecyclerView list) {
      this.rootView = rootView;
      this.cancelBtn = cancelBtn;
      this.dialogHeader = dialogHeader;
      this.list = list;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogNumberEmailSelectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogNumberEmailSelectBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches; addView below does it only on request, which requires parent to
      // be non-null in that case.
      View root = inflater.inflate(R.layout.dialog_number_email_select, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogNumberEmailSelectBinding bind(@NonNull View rootView) {
      int id;
      // Leaving this block early means a lookup returned null; id then holds that view's id.
      missingId: {
        id = R.id.cancel_btn;
        ImageView cancelBtn = (ImageView) rootView.findViewById(id);
        if (cancelBtn == null) {
          break missingId;
        }

        id = R.id.dialog_header;
        TextView dialogHeader = (TextView) rootView.findViewById(id);
        if (dialogHeader == null) {
          break missingId;
        }

        id = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        if (list == null) {
          break missingId;
        }

        return new DialogNumberEmailSelectBinding((LinearLayout) rootView, cancelBtn, dialogHeader,
            list);
      }
      // getResourceName turns the numeric id into its resource name for the message, for example
      // the name for list when only the list is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
