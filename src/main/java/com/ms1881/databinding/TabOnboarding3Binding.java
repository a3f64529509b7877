/*
 * Maps the tab_onboarding_3 layout, a LinearLayout root with header text, an image and info text,
 * to typed references. inflate creates the tree and delegates to bind, which checks the three ids
 * in order and either returns a complete binding or throws, naming the first id it could not find.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ms1881.R;

/**
 * bind is the only way to build one, so header, image and info are never null.
 */
public final class TabOnboarding3Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  private TabOnboarding3Binding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull ImageView image, @NonNull TextView info) {
    this.rootView = rootView;
    this.header = header;
    this.image = image;
    this.info = info;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabOnboarding3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent-based layout params; the attach
    // branch requires parent to be non-null.
    View root = inflater.inflate(R.layout.tab_onboarding_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabOnboarding3Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Checked last, so a missing info is reported only when header and image were both found.
      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new TabOnboarding3Binding((LinearLayout) rootView, header, image, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
