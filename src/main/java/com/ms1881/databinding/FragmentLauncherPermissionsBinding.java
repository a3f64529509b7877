/*
 * Holds direct references to the views of the fragment_launcher_permissions layout so callers can
 * reach them without repeated lookups. inflate builds the layout from its resource and hands the
 * new root to bind. bind finds each required id under that root and wraps the included spinner
 * view in its own SpinnerActivationInfoBinding. Only then does it call the private constructor.
 * Either bind returns with every field filled or it throws, so an instance never holds a null
 * view.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class FragmentLauncherPermissionsBinding {
  /**
   * Top of the inflated tree; every public field below was found at or beneath this view, because
   * bind searches only this view's hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callHeader;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView callInfo;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final TextView contactHeader;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactInfo;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView logHeader;

  @NonNull
  public final ImageView logIcon;

  @NonNull
  public final TextView logInfo;

  @NonNull
  public final TextView smsHeader;

  @NonNull
  public final ImageView smsIcon;

  @NonNull
  public final TextView smsInfo;

  /**
   * Holds a nested binding rather than a view: the view with id spinner is passed to
   * SpinnerActivationInfoBinding.bind, and its children are reached through this object's own
   * fields.
   */
  @NonNull
  public final SpinnerActivationInfoBinding spinner;

  @NonNull
  public final FrameLayout spinnerFrame;

  @NonNull
  public final TextView subsubtitle;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor just stores the references.
   */
  private FragmentLauncherPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callHeader, @NonNull ImageView callIcon, @NonNull TextView callInfo,
      @NonNull MaterialButton cancelBtn, @NonNull TextView contactHeader,
      @NonNull ImageView contactIcon, @NonNull TextView contactInfo,
      @NonNull MaterialButton continueBtn, @NonNull TextView header, @NonNull TextView logHeader,
      @NonNull ImageView logIcon, @NonNull TextView logInfo, @NonNull TextView smsHeader,
      @NonNull ImageView smsIcon, @NonNull TextView smsInfo,
      @NonNull SpinnerActivationInfoBinding spinner, @NonNull FrameLayout spinnerFrame,
      @NonNull TextView subsubtitle, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.callHeader = callHeader;
    this.callIcon = callIcon;
    this.callInfo = callInfo;
    this.cancelBtn = cancelBtn;
    this.contactHeader = contactHeader;
    this.contactIcon = contactIcon;
    this.contactInfo = contactInfo;
    this.continueBtn = continueBtn;
    this.header = header;
    this.logHeader = logHeader;
    this.logIcon = logIcon;
    this.logInfo = logInfo;
    this.smsHeader = smsHeader;
    this.smsIcon = smsIcon;
    this.smsInfo = smsInfo;
    this.spinner = spinner;
    this.spinnerFrame = spinnerFrame;
    this.subsubtitle = subsubtitle;
    this.subtitle = subtitle;
  }

  /**
   * Returns the view that bind received, which after inflate is the freshly inflated layout root
   * and not the parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLauncherPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent, while parent still supplies matching layout parameters; bind therefore searches only
    // the new layout, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_launcher_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLauncherPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id so the exception names the first missing view.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it, with id still
    // holding the id that failed; only a complete run reaches the return inside the block.
    missingId: {
      // Lookups run in alphabetical id order and stop at the first null, so that order decides
      // which id is reported. If call_icon and sms_info are both absent, the message names
      // call_icon.
      id = R.id.call_header;
      TextView callHeader = rootView.findViewById(id);
      if (callHeader == null) {
        break missingId;
      }

      id = R.id.call_icon;
      ImageView callIcon = rootView.findViewById(id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.call_info;
      TextView callInfo = rootView.findViewById(id);
      if (callInfo == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      MaterialButton cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contact_header;
      TextView contactHeader = rootView.findViewById(id);
      if (contactHeader == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = rootView.findViewById(id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_info;
      TextView contactInfo = rootView.findViewById(id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      MaterialButton continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.log_header;
      TextView logHeader = rootView.findViewById(id);
      if (logHeader == null) {
        break missingId;
      }

      id = R.id.log_icon;
      ImageView logIcon = rootView.findViewById(id);
      if (logIcon == null) {
        break missingId;
      }

      id = R.id.log_info;
      TextView logInfo = rootView.findViewById(id);
      if (logInfo == null) {
        break missingId;
      }

      id = R.id.sms_header;
      TextView smsHeader = rootView.findViewById(id);
      if (smsHeader == null) {
        break missingId;
      }

      id = R.id.sms_icon;
      ImageView smsIcon = rootView.findViewById(id);
      if (smsIcon == null) {
        break missingId;
      }

      id = R.id.sms_info;
      TextView smsInfo = rootView.findViewById(id);
      if (smsInfo == null) {
        break missingId;
      }

      id = R.id.spinner;
      // Fetched as a plain View because only its id is checked here; the stored field is the
      // binding built from it on the next step.
      View spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }
      SpinnerActivationInfoBinding binding_spinner = SpinnerActivationInfoBinding.bind(spinner);

      id = R.id.spinner_frame;
      FrameLayout spinnerFrame = rootView.findViewById(id);
      if (spinnerFrame == null) {
        break missingId;
      }

      id = R.id.subsubtitle;
      TextView subsubtitle = rootView.findViewById(id);
      if (subsubtitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another class throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentLauncherPermissionsBinding((ConstraintLayout) rootView, callHeader,
          callIcon, callInfo, cancelBtn, contactHeader, contactIcon, contactInfo, continueBtn,
          header, logHeader, logIcon, logInfo, smsHeader, smsIcon, smsInfo, binding_spinner,
          spinnerFrame, subsubtitle, subtitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // call_icon gives a message ending in :id/call_icon rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
