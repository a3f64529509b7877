/*
 * Maps the tab_fragment_nearby_suggestions layout, rooted in a FrameLayout, to typed references
 * for its button, info text, list and the LinearLayout with id no_location_layout. inflate creates
 * the tree and hands it to bind, and bind can also be called on a tree that already exists. bind
 * checks the four ids in turn and either returns a binding with all fields set or throws, naming
 * the first id it could not find.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

/**
 * Built only by bind, so its four public view fields are never null.
 */
public final class TabFragmentNearbySuggestionsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton changeBtn;

  @NonNull
  public final TextView infoTxt;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout noLocationLayout;

  private TabFragmentNearbySuggestionsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton changeBtn, @NonNull TextView infoTxt, @NonNull RecyclerView list,
      @NonNull LinearLayout noLocationLayout) {
    this.rootView = rootView;
    this.changeBtn = changeBtn;
    this.infoTxt = infoTxt;
    this.list = list;
    this.noLocationLayout = noLocationLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentNearbySuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the view stays detached; with attachToParent true,
    // parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.tab_fragment_nearby_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFragmentNearbySuggestionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.change_btn;
      MaterialButton changeBtn = rootView.findViewById(id);
      if (changeBtn == null) {
        break missingId;
      }

      id = R.id.info_txt;
      TextView infoTxt = rootView.findViewById(id);
      if (infoTxt == null) {
        break missingId;
      }

      // R.id.list is also looked up by other bindings, but findViewById searches only this root
      // and its descendants, so the match comes from this layout.
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_location_layout;
      LinearLayout noLocationLayout = rootView.findViewById(id);
      if (noLocationLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new TabFragmentNearbySuggestionsBinding((FrameLayout) rootView, changeBtn, infoTxt,
          list, noLocationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
