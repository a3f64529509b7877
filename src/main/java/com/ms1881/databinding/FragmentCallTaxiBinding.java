/*
 * Gives typed access to a taxi call screen: a button, four text views, an image and an included
 * toolbar exposed as a nested binding, all under a ConstraintLayout root. inflate builds the tree
 * from fragment_call_taxi and passes it to bind, which looks up the seven children in a fixed
 * order and throws on the first one that is missing; otherwise every field of the returned binding
 * is set.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class FragmentCallTaxiBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button callTaxiButton;

   @NonNull
   public final TextView callTaxiDeliveredByText;

   @NonNull
   public final TextView callTaxiFreeSubtext;

   @NonNull
   public final TextView callTaxiHeaderText;

   @NonNull
   public final TextView callTaxiSubtext;

   @NonNull
   public final ImageView imageView;

   /**
    * Holds the nested binding made from the view under R.id.toolbar, not the view itself.
    */
   @NonNull
   public final ToolbarBinding toolbar;

   private FragmentCallTaxiBinding(@NonNull ConstraintLayout rootView,
       @NonNull Button callTaxiButton, @NonNull TextView callTaxiDeliveredByText,
       @NonNull TextView callTaxiFreeSubtext, @NonNull TextView callTaxiHeaderText,
       @NonNull TextView callTaxiSubtext, @NonNull ImageView imageView,
       @NonNull ToolbarBinding toolbar) {
      this.rootView = rootView;
      this.callTaxiButton = callTaxiButton;
      this.callTaxiDeliveredByText = callTaxiDeliveredByText;
      this.callTaxiFreeSubtext = callTaxiFreeSubtext;
      this.callTaxiHeaderText = callTaxiHeaderText;
      this.callTaxiSubtext = callTaxiSubtext;
      this.imageView = imageView;
      this.toolbar = toolbar;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentCallTaxiBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is told not to attach so the addView below controls it; a true attachToParent
      // needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_call_taxi, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentCallTaxiBinding bind(@NonNull View rootView) {
      int id;
      // Order matters for the error: lookups go button, delivered-by text, free subtext, header,
      // subtext, image, toolbar, and the first null ends the block with id pointing at it.
      missingId: {
        id = R.id.call_taxi_button;
        Button callTaxiButton = (Button) rootView.findViewById(id);
        if (callTaxiButton == null) {
          break missingId;
        }

        id = R.id.call_taxi_delivered_by_text;
        TextView callTaxiDeliveredByText = (TextView) rootView.findViewById(id);
        if (callTaxiDeliveredByText == null) {
          break missingId;
        }

        id = R.id.call_taxi_free_subtext;
        TextView callTaxiFreeSubtext = (TextView) rootView.findViewById(id);
        if (callTaxiFreeSubtext == null) {
          break missingId;
        }

        id = R.id.call_taxi_header_text;
        TextView callTaxiHeaderText = (TextView) rootView.findViewById(id);
        if (callTaxiHeaderText == null) {
          break missingId;
        }

        id = R.id.call_taxi_subtext;
        TextView callTaxiSubtext = (TextView) rootView.findViewById(id);
        if (callTaxiSubtext == null) {
          break missingId;
        }

        id = R.id.imageView;
        ImageView imageView = (ImageView) rootView.findViewById(id);
        if (imageView == null) {
          break missingId;
        }

        id = R.id.toolbar;
        View toolbar = rootView.findViewById(id);
        if (toolbar == null) {
          break missingId;
        }
        // The toolbar is bound only after the six plain views are found, so it is never called
        // when one of them is missing.
        ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

        return new FragmentCallTaxiBinding((ConstraintLayout) rootView, callTaxiButton,
            callTaxiDeliveredByText, callTaxiFreeSubtext, callTaxiHeaderText, callTaxiSubtext,
            imageView, binding_toolbar);
      }
      // For example, if only call_taxi_subtext is absent, the first four checks pass, the fifth
      // breaks, and the message carries that view's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
