/*
 * Exposes the form views of the fragment_new_contact layout, with a LinearLayout as root. The
 * layout pairs an EditText input with a TextView label for each of the email, first name, number
 * and surname fields, and adds a save button and an included toolbar. inflate creates the layout
 * and delegates to bind. bind resolves all ten ids, wraps the toolbar in a ToolbarBinding and
 * returns the binding only if nothing was missing.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class FragmentNewContactBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Input and label are separate views per field, so each is looked up and required on its own; a
   * layout missing only a label still makes bind throw.
   */
  @NonNull
  public final EditText newContactEmailInput;

  @NonNull
  public final TextView newContactEmailLabel;

  @NonNull
  public final EditText newContactFirstnameInput;

  @NonNull
  public final TextView newContactFirstnameLabel;

  @NonNull
  public final EditText newContactNumberInput;

  @NonNull
  public final TextView newContactNumberLabel;

  @NonNull
  public final MaterialButton newContactSaveBtn;

  @NonNull
  public final EditText newContactSurnameInput;

  @NonNull
  public final TextView newContactSurnameLabel;

  /**
   * Nested ToolbarBinding built from the included view with id toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only bind constructs this object, after confirming every argument is non-null.
   */
  private FragmentNewContactBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newContactEmailInput, @NonNull TextView newContactEmailLabel,
      @NonNull EditText newContactFirstnameInput, @NonNull TextView newContactFirstnameLabel,
      @NonNull EditText newContactNumberInput, @NonNull TextView newContactNumberLabel,
      @NonNull MaterialButton newContactSaveBtn, @NonNull EditText newContactSurnameInput,
      @NonNull TextView newContactSurnameLabel, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.newContactEmailInput = newContactEmailInput;
    this.newContactEmailLabel = newContactEmailLabel;
    this.newContactFirstnameInput = newContactFirstnameInput;
    this.newContactFirstnameLabel = newContactFirstnameLabel;
    this.newContactNumberInput = newContactNumberInput;
    this.newContactNumberLabel = newContactNumberLabel;
    this.newContactSaveBtn = newContactSaveBtn;
    this.newContactSurnameInput = newContactSurnameInput;
    this.newContactSurnameLabel = newContactSurnameLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is this layout's LinearLayout, which bind searches and
    // casts.
    View root = inflater.inflate(R.layout.fragment_new_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewContactBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id so the exception names the first missing view.
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the resource that was not
    // found.
    missingId: {
      // Lookups follow alphabetical id order and stop at the first null. With
      // new_contact_firstname_label and new_contact_surname_input both missing, the exception
      // names new_contact_firstname_label.
      id = R.id.new_contact_email_input;
      EditText newContactEmailInput = rootView.findViewById(id);
      if (newContactEmailInput == null) {
        break missingId;
      }

      id = R.id.new_contact_email_label;
      TextView newContactEmailLabel = rootView.findViewById(id);
      if (newContactEmailLabel == null) {
        break missingId;
      }

      id = R.id.new_contact_firstname_input;
      EditText newContactFirstnameInput = rootView.findViewById(id);
      if (newContactFirstnameInput == null) {
        break missingId;
      }

      id = R.id.new_contact_firstname_label;
      TextView newContactFirstnameLabel = rootView.findViewById(id);
      if (newContactFirstnameLabel == null) {
        break missingId;
      }

      id = R.id.new_contact_number_input;
      EditText newContactNumberInput = rootView.findViewById(id);
      if (newContactNumberInput == null) {
        break missingId;
      }

      id = R.id.new_contact_number_label;
      TextView newContactNumberLabel = rootView.findViewById(id);
      if (newContactNumberLabel == null) {
        break missingId;
      }

      id = R.id.new_contact_save_btn;
      MaterialButton newContactSaveBtn = rootView.findViewById(id);
      if (newContactSaveBtn == null) {
        break missingId;
      }

      id = R.id.new_contact_surname_input;
      EditText newContactSurnameInput = rootView.findViewById(id);
      if (newContactSurnameInput == null) {
        break missingId;
      }

      id = R.id.new_contact_surname_label;
      TextView newContactSurnameLabel = rootView.findViewById(id);
      if (newContactSurnameLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after the toolbar view was found, so the nested bind always receives a
      // non-null view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a LinearLayout for this cast to succeed; a different root class throws
      // ClassCastException after all lookups passed.
      return new FragmentNewContactBinding((LinearLayout) rootView, newContactEmailInput,
          newContactEmailLabel, newContactFirstnameInput, newContactFirstnameLabel,
          newContactNumberInput, newContactNumberLabel, newContactSaveBtn,
          newContactSurnameInput, newContactSurnameLabel, binding_toolbar);
    }
    // Translates the numeric id into its resource name so the exception names the absent view,
    // ending in a form such as :id/new_contact_save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
