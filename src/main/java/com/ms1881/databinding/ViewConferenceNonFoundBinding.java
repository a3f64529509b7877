/*
 * Binds a layout that holds a title, body text, image and create button under a ConstraintLayout
 * root, and exposes them as final fields. bind runs the lookups in the order written and stops at
 * the first null, so the exception names only that view even if several are missing. getRoot
 * returns the root view so it can be handed to a container.
 */
package com.ms1881.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class ViewConferenceNonFoundBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conferenceStartBodyText;

  @NonNull
  public final ImageView conferenceStartImage;

  @NonNull
  public final TextView conferenceStartMainTitle;

  @NonNull
  public final MaterialButton createBtn;

  private ViewConferenceNonFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conferenceStartBodyText, @NonNull ImageView conferenceStartImage,
      @NonNull TextView conferenceStartMainTitle, @NonNull MaterialButton createBtn) {
    this.rootView = rootView;
    this.conferenceStartBodyText = conferenceStartBodyText;
    this.conferenceStartImage = conferenceStartImage;
    this.conferenceStartMainTitle = conferenceStartMainTitle;
    this.createBtn = createBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConferenceNonFoundBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so it carries the failing id out of
    // the block.
    int id;
    missingId: {
      id = R.id.conference_start_body_text;
      TextView conferenceStartBodyText = rootView.findViewById(id);
      if (conferenceStartBodyText == null) {
        break missingId;
      }

      id = R.id.conference_start_image;
      ImageView conferenceStartImage = rootView.findViewById(id);
      if (conferenceStartImage == null) {
        break missingId;
      }

      id = R.id.conference_start_main_title;
      TextView conferenceStartMainTitle = rootView.findViewById(id);
      if (conferenceStartMainTitle == null) {
        break missingId;
      }

      id = R.id.create_btn;
      // findViewById casts the found view to MaterialButton, so a view with this id but of another
      // type throws ClassCastException rather than giving null.
      MaterialButton createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      return new ViewConferenceNonFoundBinding((ConstraintLayout) rootView,
          conferenceStartBodyText, conferenceStartImage, conferenceStartMainTitle, createBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
