/*
 * Wraps a contact list tile: name, info and trailing text views, leading and trailing icons, a
 * group switch, a barrier, a separator, and a nested row of action buttons. inflate builds the
 * layout detached and delegates to bind. bind checks each required id in a fixed order, wraps the
 * actions row in its own ListTileActionsBinding, and throws on the first missing view, naming its
 * id. rootLayout and the root are the same LinearLayout.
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
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ms1881.R;

public final class ListTileContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListTileActionsBinding actions;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final SwitchMaterial groupSwitch;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView trailingText;

  private ListTileContactBinding(@NonNull LinearLayout rootView,
      @NonNull ListTileActionsBinding actions, @NonNull Barrier barrier,
      @NonNull SwitchMaterial groupSwitch, @NonNull TextView info, @NonNull ImageView leadingIcon,
      @NonNull TextView name, @NonNull LinearLayout rootLayout, @NonNull View separatorView,
      @NonNull ImageView trailingIcon, @NonNull TextView trailingText) {
    this.rootView = rootView;
    this.actions = actions;
    this.barrier = barrier;
    this.groupSwitch = groupSwitch;
    this.info = info;
    this.leadingIcon = leadingIcon;
    this.name = name;
    this.rootLayout = rootLayout;
    this.separatorView = separatorView;
    this.trailingIcon = trailingIcon;
    this.trailingText = trailingText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTileContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tile is inflated without attaching so that bind receives the tile's own root; callers
    // that attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.list_tile_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTileContactBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a lookup fails.
    int id;
    missingId: {
      id = R.id.actions;
      // The actions row is checked first, so a tile missing both it and, for example, name reports
      // actions.
      View actions = rootView.findViewById(id);
      if (actions == null) {
        break missingId;
      }
      // ListTileActionsBinding.bind runs its own checks on the three buttons and throws with its
      // own missing id. That error comes from this call, not from the throw at the end of this
      // method.
      ListTileActionsBinding binding_actions = ListTileActionsBinding.bind(actions);

      id = R.id.barrier;
      // The barrier is fetched and null-checked like any other child, so a layout without it fails
      // binding.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.group_switch;
      SwitchMaterial groupSwitch = rootView.findViewById(id);
      if (groupSwitch == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView leadingIcon = rootView.findViewById(id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // rootLayout is not looked up. It is the root cast to LinearLayout and is the same object
      // that getRoot returns, so a non-LinearLayout root throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.separator_view;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = rootView.findViewById(id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_text;
      TextView trailingText = rootView.findViewById(id);
      if (trailingText == null) {
        break missingId;
      }

      // Reached only after all nine id lookups and the nested actions bind have succeeded.
      return new ListTileContactBinding((LinearLayout) rootView, binding_actions, barrier,
          groupSwitch, info, leadingIcon, name, rootLayout, separatorView, trailingIcon,
          trailingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
