/*
 * Gives typed access to a rating prompt layout: a close image button, decline and rate buttons, an
 * image, a title and a subtitle under a ConstraintLayout root. There is only the three-argument
 * inflate, which builds the tree from dialog_rating_query and passes it to bind; bind resolves all
 * six children in a fixed order and throws on the first one missing, so a returned binding has
 * every field set.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class DialogRatingQueryBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageButton closeBtn;

   @NonNull
   public final Button declineBtn;

   @NonNull
   public final ImageView image;

   @NonNull
   public final Button rateBtn;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final TextView title;

   private DialogRatingQueryBinding(@NonNull ConstraintLayout rootView,
       @NonNull ImageButton closeBtn, @NonNull Button declineBtn, @NonNull ImageView image,
       @NonNull Button rateBtn, @NonNull TextView subtitle, @NonNull TextView title) {
      this.rootView = rootView;
      this.closeBtn = closeBtn;
      this.declineBtn = declineBtn;
      this.image = image;
      this.rateBtn = rateBtn;
      this.subtitle = subtitle;
      this.title = title;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogRatingQueryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching while still letting parent supply layout
      // parameters; the manual addView then needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_rating_query, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogRatingQueryBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in the order close, decline, image, rate, subtitle, title; id is updated
      // before each so a break leaves it on the missing view.
      missingId: {
        id = R.id.close_btn;
        ImageButton closeBtn = (ImageButton) rootView.findViewById(id);
        if (closeBtn == null) {
          break missingId;
        }

        id = R.id.decline_btn;
        Button declineBtn = (Button) rootView.findViewById(id);
        if (declineBtn == null) {
          break missingId;
        }

        id = R.id.image;
        ImageView image = (ImageView) rootView.findViewById(id);
        if (image == null) {
          break missingId;
        }

        id = R.id.rate_btn;
        Button rateBtn = (Button) rootView.findViewById(id);
        if (rateBtn == null) {
          break missingId;
        }

        id = R.id.subtitle;
        TextView subtitle = (TextView) rootView.findViewById(id);
        if (subtitle == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) {
          break missingId;
        }

        // A root that is not a ConstraintLayout fails at this cast, after all lookups have passed.
        return new DialogRatingQueryBinding((ConstraintLayout) rootView, closeBtn, declineBtn,
            image, rateBtn, subtitle, title);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
