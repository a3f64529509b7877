/*
 * Exposes the views of the fragment_login_credentials layout through typed fields, with a
 * ConstraintLayout as root. inflate creates the layout and bind resolves the nine required ids
 * under it, building a ToolbarBinding for the included toolbar view. A binding object exists only
 * if every lookup succeeded, so callers can read any field without null checks.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ms1881.R;

public final class FragmentLoginCredentialsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Guideline views are included in the lookup like any other id, so removing either guideline
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText loginCredentialsPasswordInput;

  @NonNull
  public final EditText loginCredentialsUserInput;

  @NonNull
  public final ProgressBar loginProgressCircle;

  /**
   * A nested binding for the included toolbar, not the toolbar view itself; bind builds it from
   * the view with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private; bind is the only caller and passes references it has already checked for null.
   */
  private FragmentLoginCredentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView imageView2, @NonNull Button loginBtn,
      @NonNull EditText loginCredentialsPasswordInput, @NonNull EditText loginCredentialsUserInput,
      @NonNull ProgressBar loginProgressCircle, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageView2 = imageView2;
    this.loginBtn = loginBtn;
    this.loginCredentialsPasswordInput = loginCredentialsPasswordInput;
    this.loginCredentialsUserInput = loginCredentialsUserInput;
    this.loginProgressCircle = loginProgressCircle;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated ConstraintLayout rather than parent,
    // which is what bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_login_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCredentialsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id so the exception names the first missing view.
    int id;
    // A null result at any step breaks here with id left at the failing resource, skipping the
    // constructor.
    missingId: {
      // Checked in alphabetical id order, so with both imageView2 and toolbar missing the reported
      // id is imageView2.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_credentials_password_input;
      EditText loginCredentialsPasswordInput = rootView.findViewById(id);
      if (loginCredentialsPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_credentials_user_input;
      EditText loginCredentialsUserInput = rootView.findViewById(id);
      if (loginCredentialsUserInput == null) {
        break missingId;
      }

      id = R.id.login_progress_circle;
      ProgressBar loginProgressCircle = rootView.findViewById(id);
      if (loginProgressCircle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound only after its view was found, so ToolbarBinding.bind never receives
      // null from this method.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast to ConstraintLayout assumes the layout root has that class; otherwise
      // ClassCastException is thrown here.
      return new FragmentLoginCredentialsBinding((ConstraintLayout) rootView, cardView,
          guidelineLeft, guidelineRight, imageView2, loginBtn, loginCredentialsPasswordInput,
          loginCredentialsUserInput, loginProgressCircle, binding_toolbar);
    }
    // Builds the message from the id's resource name so the exception names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
