/*
 * Binds the add-contacts screen. inflate builds R.layout.fragment_group_add_contacts, and bind
 * looks up eight ids in turn: headers, the contact list, the registration button, the no-hits
 * text, the search info views and the included toolbar. Each view found is kept in a final field.
 * A missing one stops the lookups and raises a NullPointerException naming that id. The root is a
 * LinearLayout that callers get through getRoot.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class FragmentGroupAddContactsBinding {
  /**
   * Kept private; getRoot returns it typed as the LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactListHeader;

  @NonNull
  public final RecyclerView contactListRecycler;

  @NonNull
  public final MaterialButton contactRegistrationBtn;

  @NonNull
  public final TextView manualContactHeader;

  @NonNull
  public final TextView noHitsText;

  @NonNull
  public final LinearLayout searchInfoField;

  @NonNull
  public final TextView searchInfoText;

  /**
   * A nested binding for the included toolbar rather than a single view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so only bind can create an instance, and only after all eight lookups returned
   * non-null views.
   */
  private FragmentGroupAddContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactListHeader, @NonNull RecyclerView contactListRecycler,
      @NonNull MaterialButton contactRegistrationBtn, @NonNull TextView manualContactHeader,
      @NonNull TextView noHitsText, @NonNull LinearLayout searchInfoField,
      @NonNull TextView searchInfoText, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contactListHeader = contactListHeader;
    this.contactListRecycler = contactListRecycler;
    this.contactRegistrationBtn = contactRegistrationBtn;
    this.manualContactHeader = manualContactHeader;
    this.noHitsText = noHitsText;
    this.searchInfoField = searchInfoField;
    this.searchInfoText = searchInfoText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupAddContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; with attachToParent true the view is added by hand, so a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_group_add_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupAddContactsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups share one labelled block; a break leaves id equal to the view that was not
    // found, and the order here decides which id is reported when several are absent.
    missingId: {
      id = R.id.contact_list_header;
      TextView contactListHeader = rootView.findViewById(id);
      if (contactListHeader == null) {
        break missingId;
      }

      id = R.id.contact_list_recycler;
      RecyclerView contactListRecycler = rootView.findViewById(id);
      if (contactListRecycler == null) {
        break missingId;
      }

      id = R.id.contact_registration_btn;
      MaterialButton contactRegistrationBtn = rootView.findViewById(id);
      if (contactRegistrationBtn == null) {
        break missingId;
      }

      id = R.id.manual_contact_header;
      TextView manualContactHeader = rootView.findViewById(id);
      if (manualContactHeader == null) {
        break missingId;
      }

      id = R.id.no_hits_text;
      TextView noHitsText = rootView.findViewById(id);
      if (noHitsText == null) {
        break missingId;
      }

      id = R.id.search_info_field;
      LinearLayout searchInfoField = rootView.findViewById(id);
      if (searchInfoField == null) {
        break missingId;
      }

      id = R.id.search_info_text;
      TextView searchInfoText = rootView.findViewById(id);
      if (searchInfoText == null) {
        break missingId;
      }

      // Checked last, so a missing toolbar is reported only when all seven earlier views were
      // found.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentGroupAddContactsBinding((LinearLayout) rootView, contactListHeader,
          contactListRecycler, contactRegistrationBtn, manualContactHeader, noHitsText,
          searchInfoField, searchInfoText, binding_toolbar);
    }
    // Reached only through a break, since the block otherwise returns; the name comes from the id
    // kept by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
