/*
 * Maps the tab_fragment_details_details layout to typed references for its address, phone, email,
 * navigation and street view widgets, so callers avoid repeated lookups. inflate builds the view
 * tree from the layout resource and hands it to bind, and bind can also wrap a tree that already
 * exists. bind looks up each required child by id in a fixed order and either returns a binding
 * with every field set or throws. The fields are final, so a binding stays tied to the one tree it
 * was built from.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.ms1881.R;

/**
 * Instances exist only through bind, which finds all sixteen public views before calling the
 * constructor.
 */
public final class TabFragmentDetailsDetailsBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same object that bind received.
   */
  private final ConstraintLayout rootView;

  public final TextView address;

  public final TextView addressLabel;

  public final MaterialButton contactSearchBtn;

  public final TextView emailLabel;

  public final RecyclerView emailList;

  /**
   * The three Group fields are ConstraintLayout helpers that act on the views they reference, not
   * parents that contain them.
   */
  public final Group layoutGroupAddress;

  public final Group layoutGroupEmail;

  public final Group layoutGroupPhone;

  public final ImageView navIcon;

  public final RecyclerView numberList;

  public final TextView phoneLabel;

  public final View separatorAddress;

  public final View separatorEmail;

  public final View separatorPhoneBottom;

  public final TextView streetViewExpandLabel;

  public final ShapeableImageView streetViewImage;

  /**
   * Private so that bind, after its null checks, is the only way to create a binding; it only
   * stores the references it is given.
   */
  private TabFragmentDetailsDetailsBinding(ConstraintLayout rootView, TextView address,
      TextView addressLabel, MaterialButton contactSearchBtn, TextView emailLabel,
      RecyclerView emailList, Group layoutGroupAddress, Group layoutGroupEmail,
      Group layoutGroupPhone, ImageView navIcon, RecyclerView numberList, TextView phoneLabel,
      View separatorAddress, View separatorEmail, View separatorPhoneBottom,
      TextView streetViewExpandLabel, ShapeableImageView streetViewImage) {
    this.rootView = rootView;
    this.address = address;
    this.addressLabel = addressLabel;
    this.contactSearchBtn = contactSearchBtn;
    this.emailLabel = emailLabel;
    this.emailList = emailList;
    this.layoutGroupAddress = layoutGroupAddress;
    this.layoutGroupEmail = layoutGroupEmail;
    this.layoutGroupPhone = layoutGroupPhone;
    this.navIcon = navIcon;
    this.numberList = numberList;
    this.phoneLabel = phoneLabel;
    this.separatorAddress = separatorAddress;
    this.separatorEmail = separatorEmail;
    this.separatorPhoneBottom = separatorPhoneBottom;
    this.streetViewExpandLabel = streetViewExpandLabel;
    this.streetViewImage = streetViewImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentDetailsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the view detached, so attaching is a separate, optional step.
    View root = inflater.inflate(R.layout.tab_fragment_details_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so inflate fails the same way bind does when the layout lacks a
    // required id.
    return bind(root);
  }

  @NonNull
  public static TabFragmentDetailsDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order and only the first missing one is reported: if address_label
      // and email_list were both absent, the message names address_label.
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_label;
      TextView addressLabel = rootView.findViewById(id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.contact_search_btn;
      MaterialButton contactSearchBtn = rootView.findViewById(id);
      if (contactSearchBtn == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_list;
      RecyclerView emailList = rootView.findViewById(id);
      if (emailList == null) {
        break missingId;
      }

      id = R.id.layout_group_address;
      Group layoutGroupAddress = rootView.findViewById(id);
      if (layoutGroupAddress == null) {
        break missingId;
      }

      id = R.id.layout_group_email;
      Group layoutGroupEmail = rootView.findViewById(id);
      if (layoutGroupEmail == null) {
        break missingId;
      }

      id = R.id.layout_group_phone;
      Group layoutGroupPhone = rootView.findViewById(id);
      if (layoutGroupPhone == null) {
        break missingId;
      }

      id = R.id.nav_icon;
      ImageView navIcon = rootView.findViewById(id);
      if (navIcon == null) {
        break missingId;
      }

      id = R.id.number_list;
      RecyclerView numberList = rootView.findViewById(id);
      if (numberList == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.separator_address;
      View separatorAddress = rootView.findViewById(id);
      if (separatorAddress == null) {
        break missingId;
      }

      id = R.id.separator_email;
      View separatorEmail = rootView.findViewById(id);
      if (separatorEmail == null) {
        break missingId;
      }

      id = R.id.separator_phone_bottom;
      View separatorPhoneBottom = rootView.findViewById(id);
      if (separatorPhoneBottom == null) {
        break missingId;
      }

      id = R.id.street_view_expand_label;
      TextView streetViewExpandLabel = rootView.findViewById(id);
      if (streetViewExpandLabel == null) {
        break missingId;
      }

      id = R.id.street_view_image;
      ShapeableImageView streetViewImage = rootView.findViewById(id);
      if (streetViewImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of reaching the constructor.
      return new TabFragmentDetailsDetailsBinding((ConstraintLayout) rootView, address,
          addressLabel, contactSearchBtn, emailLabel, emailList, layoutGroupAddress,
          layoutGroupEmail, layoutGroupPhone, navIcon, numberList, phoneLabel, separatorAddress,
          separatorEmail, separatorPhoneBottom, streetViewExpandLabel, streetViewImage);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the package:type/name form, for example com.ms1881:id/address_label, so the message
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
