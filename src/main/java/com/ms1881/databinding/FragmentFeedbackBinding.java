/*
 * Binds the feedback form: inflate builds R.layout.fragment_feedback and bind finds the decline
 * and send buttons, three text labels and the included toolbar by id. If every lookup succeeds,
 * bind returns an object whose final fields hold those views. The first id it cannot find ends the
 * lookups and raises a NullPointerException carrying that id's resource name.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.ms1881.R;

public final class FragmentFeedbackBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button declineBtn;

  @NonNull
  public final TextView labelCanYouTellUsWhy;

  @NonNull
  public final MaterialTextView labelFeedbackForm;

  @NonNull
  public final TextView labelWeWantToImprove;

  @NonNull
  public final Button sendBtn;

  /**
   * Wraps the included toolbar layout, so its inner views are reached through this nested binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button declineBtn,
      @NonNull TextView labelCanYouTellUsWhy, @NonNull MaterialTextView labelFeedbackForm,
      @NonNull TextView labelWeWantToImprove, @NonNull Button sendBtn,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.declineBtn = declineBtn;
    this.labelCanYouTellUsWhy = labelCanYouTellUsWhy;
    this.labelFeedbackForm = labelFeedbackForm;
    this.labelWeWantToImprove = labelWeWantToImprove;
    this.sendBtn = sendBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens below only when requested, and then
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id set to the view just searched; e.g. if
    // send_btn is absent, the four earlier views were found and toolbar is never looked up.
    missingId: {
      id = R.id.decline_btn;
      Button declineBtn = rootView.findViewById(id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.label_can_you_tell_us_why;
      TextView labelCanYouTellUsWhy = rootView.findViewById(id);
      if (labelCanYouTellUsWhy == null) {
        break missingId;
      }

      id = R.id.label_feedback_form;
      MaterialTextView labelFeedbackForm = rootView.findViewById(id);
      if (labelFeedbackForm == null) {
        break missingId;
      }

      id = R.id.label_we_want_to_improve;
      TextView labelWeWantToImprove = rootView.findViewById(id);
      if (labelWeWantToImprove == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after its root view was found, so it never receives null.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, declineBtn,
          labelCanYouTellUsWhy, labelFeedbackForm, labelWeWantToImprove, sendBtn, binding_toolbar);
    }
    // Converts the int id kept from the failed lookup into its readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
