/*
 * Gives typed, non-null references to the views of the fragment_permissions_settings layout. For
 * each of the call, contacts, location, log and sms ids there are four views: a ConstraintLayout,
 * two TextViews and a SwitchCompat. An included toolbar is added on top of these. inflate creates
 * the layout without attaching it, optionally adds it to the parent, and delegates to bind. bind
 * looks up all twenty-one ids in a fixed order, stops at the first absent one with a
 * NullPointerException that names it, and wraps the toolbar view in its own ToolbarBinding before
 * building the object.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class FragmentPermissionsSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout callPermission;

  @NonNull
  public final TextView callSummary;

  @NonNull
  public final SwitchCompat callSwitch;

  @NonNull
  public final TextView callTitle;

  @NonNull
  public final ConstraintLayout contactsPermission;

  @NonNull
  public final TextView contactsSummary;

  @NonNull
  public final SwitchCompat contactsSwitch;

  @NonNull
  public final TextView contactsTitle;

  @NonNull
  public final ConstraintLayout locationPermission;

  @NonNull
  public final TextView locationSummary;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final ConstraintLayout logPermission;

  @NonNull
  public final TextView logSummary;

  @NonNull
  public final SwitchCompat logSwitch;

  @NonNull
  public final TextView logTitle;

  @NonNull
  public final ConstraintLayout smsPermission;

  @NonNull
  public final TextView smsSummary;

  @NonNull
  public final SwitchCompat smsSwitch;

  @NonNull
  public final TextView smsTitle;

  /**
   * A nested binding rather than a raw view, built by ToolbarBinding.bind from the view with id
   * toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentPermissionsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout callPermission, @NonNull TextView callSummary,
      @NonNull SwitchCompat callSwitch, @NonNull TextView callTitle,
      @NonNull ConstraintLayout contactsPermission, @NonNull TextView contactsSummary,
      @NonNull SwitchCompat contactsSwitch, @NonNull TextView contactsTitle,
      @NonNull ConstraintLayout locationPermission, @NonNull TextView locationSummary,
      @NonNull SwitchCompat locationSwitch, @NonNull TextView locationTitle,
      @NonNull ConstraintLayout logPermission, @NonNull TextView logSummary,
      @NonNull SwitchCompat logSwitch, @NonNull TextView logTitle,
      @NonNull ConstraintLayout smsPermission, @NonNull TextView smsSummary,
      @NonNull SwitchCompat smsSwitch, @NonNull TextView smsTitle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.callPermission = callPermission;
    this.callSummary = callSummary;
    this.callSwitch = callSwitch;
    this.callTitle = callTitle;
    this.contactsPermission = contactsPermission;
    this.contactsSummary = contactsSummary;
    this.contactsSwitch = contactsSwitch;
    this.contactsTitle = contactsTitle;
    this.locationPermission = locationPermission;
    this.locationSummary = locationSummary;
    this.locationSwitch = locationSwitch;
    this.locationTitle = locationTitle;
    this.logPermission = logPermission;
    this.logSummary = logSummary;
    this.logSwitch = logSwitch;
    this.logTitle = logTitle;
    this.smsPermission = smsPermission;
    this.smsSummary = smsSummary;
    this.smsSwitch = smsSwitch;
    this.smsTitle = smsTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout's own root; with true the inflater
    // would return parent instead, and bind would cast parent to LinearLayout and search it.
    View root = inflater.inflate(R.layout.fragment_permissions_settings, parent, false);
    // A true flag with a null parent reaches addView on null, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup: each check breaks out, and
    // only the code after the block builds the exception, using whichever id was assigned last.
    missingId: {
      id = R.id.call_permission;
      // findViewById searches the root and its descendants; the cast means a view with this id of
      // a different class fails with ClassCastException rather than reaching the null check.
      ConstraintLayout callPermission = (ConstraintLayout) rootView.findViewById(id);
      if (callPermission == null) {
        break missingId;
      }

      id = R.id.call_summary;
      TextView callSummary = (TextView) rootView.findViewById(id);
      if (callSummary == null) {
        break missingId;
      }

      id = R.id.call_switch;
      SwitchCompat callSwitch = (SwitchCompat) rootView.findViewById(id);
      if (callSwitch == null) {
        break missingId;
      }

      id = R.id.call_title;
      TextView callTitle = (TextView) rootView.findViewById(id);
      if (callTitle == null) {
        break missingId;
      }

      id = R.id.contacts_permission;
      ConstraintLayout contactsPermission = (ConstraintLayout) rootView.findViewById(id);
      if (contactsPermission == null) {
        break missingId;
      }

      id = R.id.contacts_summary;
      TextView contactsSummary = (TextView) rootView.findViewById(id);
      if (contactsSummary == null) {
        break missingId;
      }

      id = R.id.contacts_switch;
      SwitchCompat contactsSwitch = (SwitchCompat) rootView.findViewById(id);
      if (contactsSwitch == null) {
        break missingId;
      }

      id = R.id.contacts_title;
      TextView contactsTitle = (TextView) rootView.findViewById(id);
      if (contactsTitle == null) {
        break missingId;
      }

      id = R.id.location_permission;
      ConstraintLayout locationPermission = (ConstraintLayout) rootView.findViewById(id);
      if (locationPermission == null) {
        break missingId;
      }

      id = R.id.location_summary;
      TextView locationSummary = (TextView) rootView.findViewById(id);
      if (locationSummary == null) {
        break missingId;
      }

      id = R.id.location_switch;
      SwitchCompat locationSwitch = (SwitchCompat) rootView.findViewById(id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = (TextView) rootView.findViewById(id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.log_permission;
      ConstraintLayout logPermission = (ConstraintLayout) rootView.findViewById(id);
      if (logPermission == null) {
        break missingId;
      }

      id = R.id.log_summary;
      TextView logSummary = (TextView) rootView.findViewById(id);
      if (logSummary == null) {
        break missingId;
      }

      id = R.id.log_switch;
      SwitchCompat logSwitch = (SwitchCompat) rootView.findViewById(id);
      if (logSwitch == null) {
        break missingId;
      }

      id = R.id.log_title;
      TextView logTitle = (TextView) rootView.findViewById(id);
      if (logTitle == null) {
        break missingId;
      }

      id = R.id.sms_permission;
      ConstraintLayout smsPermission = (ConstraintLayout) rootView.findViewById(id);
      if (smsPermission == null) {
        break missingId;
      }

      id = R.id.sms_summary;
      TextView smsSummary = (TextView) rootView.findViewById(id);
      if (smsSummary == null) {
        break missingId;
      }

      id = R.id.sms_switch;
      SwitchCompat smsSwitch = (SwitchCompat) rootView.findViewById(id);
      if (smsSwitch == null) {
        break missingId;
      }

      id = R.id.sms_title;
      TextView smsTitle = (TextView) rootView.findViewById(id);
      if (smsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is wrapped by ToolbarBinding.bind below instead of
      // being cast.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after all twenty earlier lookups succeeded, since any failure breaks out of the
      // block first.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout only here, after every child is found; a root of another
      // type fails with ClassCastException at this point.
      return new FragmentPermissionsSettingsBinding((LinearLayout) rootView, callPermission,
          callSummary, callSwitch, callTitle, contactsPermission, contactsSummary, contactsSwitch,
          contactsTitle, locationPermission, locationSummary, locationSwitch, locationTitle,
          logPermission, logSummary, logSwitch, logTitle, smsPermission, smsSummary, smsSwitch,
          smsTitle, binding_toolbar);
    }
    // getResourceName turns the stored int back into a readable name; for example, a missing
    // sms_switch yields a message ending in package:id/sms_switch. The exception is a
    // NullPointerException even though no null was dereferenced, so callers catching it find the
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
