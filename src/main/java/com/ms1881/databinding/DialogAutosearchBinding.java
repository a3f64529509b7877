/*
 * Gives typed access to the autosearch dialog layout, whose root is a ScrollView holding a cancel
 * image, a header, two info texts, an instructions image, a card and a settings button. The
 * inflate overloads create the view tree from dialog_autosearch and pass it to bind, which checks
 * each child in a fixed order and throws on the first absent one, so callers get either a complete
 * binding or an exception.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ms1881.R;

public final class DialogAutosearchBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final ImageView cancelBtn;

   /**
    * Same object as the root returned by getRoot, since bind assigns the root view itself rather
    * than looking it up.
    */
   @NonNull
   public final ScrollView dialogRoot;

   @NonNull
   public final TextView header;

   @NonNull
   public final TextView info1;

   @NonNull
   public final TextView info2;

   @NonNull
   public final ImageView instructions;

   @NonNull
   public final MaterialCardView recyclerLayout;

   @NonNull
   public final MaterialButton settingsBtn;

   private DialogAutosearchBinding(@NonNull ScrollView rootView, @NonNull ImageView cancelBtn,
       @NonNull ScrollView dialogRoot, @NonNull TextView header, @NonNull TextView info1,
       @NonNull TextView info2, @NonNull ImageView instructions,
       @NonNull MaterialCardView recyclerLayout, @NonNull MaterialButton settingsBtn) {
      this.rootView = rootView;
      this.cancelBtn = cancelBtn;
      this.dialogRoot = dialogRoot;
      this.header = header;
      this.info1 = info1;
      this.info2 = info2;
      this.instructions = instructions;
      this.recyclerLayout = recyclerLayout;
      this.settingsBtn = settingsBtn;
   }

   @NonNull
   public ScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogAutosearchBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root gets no parent layout parameters and is not
      // attached anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogAutosearchBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches; attaching is done below only when asked, so attachToParent
      // true requires a non-null parent.
      View root = inflater.inflate(R.layout.dialog_autosearch, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogAutosearchBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.cancel_btn;
        ImageView cancelBtn = (ImageView) rootView.findViewById(id);
        if (cancelBtn == null) {
          break missingId;
        }

        // No lookup is needed here: the dialog root is the bound view, which must be a ScrollView
        // or the cast fails.
        ScrollView dialogRoot = (ScrollView) rootView;

        id = R.id.header;
        TextView header = (TextView) rootView.findViewById(id);
        if (header == null) {
          break missingId;
        }

        id = R.id.info1;
        TextView info1 = (TextView) rootView.findViewById(id);
        if (info1 == null) {
          break missingId;
        }

        id = R.id.info2;
        TextView info2 = (TextView) rootView.findViewById(id);
        if (info2 == null) {
          break missingId;
        }

        id = R.id.instructions;
        ImageView instructions = (ImageView) rootView.findViewById(id);
        if (instructions == null) {
          break missingId;
        }

        id = R.id.recycler_layout;
        MaterialCardView recyclerLayout = (MaterialCardView) rootView.findViewById(id);
        if (recyclerLayout == null) {
          break missingId;
        }

        id = R.id.settings_btn;
        MaterialButton settingsBtn = (MaterialButton) rootView.findViewById(id);
        if (settingsBtn == null) {
          break missingId;
        }

        return new DialogAutosearchBinding((ScrollView) rootView, cancelBtn, dialogRoot, header,
            info1, info2, instructions, recyclerLayout, settingsBtn);
      }
      // id still holds the last value assigned, which is the missing view's id; for example, if
      // info1 and settingsBtn are both absent, the message names info1 because its check comes
      // first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
