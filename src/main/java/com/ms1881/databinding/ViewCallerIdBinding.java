/*
 * Binds the caller-id card layout. inflate creates the view tree and hands it to bind, which finds
 * eight required children and wraps the MaterialCardView root. The header child is itself a nested
 * layout, so bind delegates to ViewCallerIdHeaderBinding.bind and stores that binding rather than
 * a plain view. Any missing child ends bind with a NullPointerException that names the resource.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.ms1881.R;

public final class ViewCallerIdBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final ViewCallerIdHeaderBinding header;

  @NonNull
  public final TextView industry;

  @NonNull
  public final TextView industryLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView status;

  private ViewCallerIdBinding(@NonNull MaterialCardView rootView, @NonNull TextView addressLabel,
      @NonNull ImageView companyLogo, @NonNull ViewCallerIdHeaderBinding header,
      @NonNull TextView industry, @NonNull TextView industryLabel, @NonNull TextView nameLabel,
      @NonNull TextView phoneLabel, @NonNull TextView status) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.companyLogo = companyLogo;
    this.header = header;
    this.industry = industry;
    this.industryLabel = industryLabel;
    this.nameLabel = nameLabel;
    this.phoneLabel = phoneLabel;
    this.status = status;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallerIdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while returning the inflated root itself. Attaching afterwards with addView keeps root, not
    // parent, as the view that is passed to bind.
    View root = inflater.inflate(R.layout.view_caller_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallerIdBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block can name the one
    // that was missing.
    int id;
    missingId: {
      id = R.id.address_label;
      TextView addressLabel = rootView.findViewById(id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = rootView.findViewById(id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The header's own children are checked here, before the remaining lookups. If one of them
      // is missing, the header binding throws for that child, and the later ids of this layout are
      // never checked.
      ViewCallerIdHeaderBinding headerBinding = ViewCallerIdHeaderBinding.bind(header);

      id = R.id.industry;
      TextView industry = rootView.findViewById(id);
      if (industry == null) {
        break missingId;
      }

      id = R.id.industry_label;
      TextView industryLabel = rootView.findViewById(id);
      if (industryLabel == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; otherwise this cast throws ClassCastException after
      // every lookup has already succeeded.
      return new ViewCallerIdBinding((MaterialCardView) rootView, addressLabel, companyLogo,
          headerBinding, industry, industryLabel, nameLabel, phoneLabel, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the first missing id goes into the message, for example the entry name
    // for status if only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
