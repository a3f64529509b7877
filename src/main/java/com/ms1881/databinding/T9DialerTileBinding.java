/*
 * Binds one keypad tile layout, made of its characters text, its icon and its number text, to
 * typed fields. inflate creates R.layout.t9_dialer_tile and hands the root to bind. bind looks up
 * the three children in order and throws NullPointerException naming the first absent id.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class T9DialerTileBinding {
  private final ConstraintLayout rootView;

  public final TextView characters;

  public final ImageView icon;

  public final TextView number;

  private T9DialerTileBinding(ConstraintLayout rootView, TextView characters, ImageView icon,
      TextView number) {
    this.rootView = rootView;
    this.characters = characters;
    this.icon = icon;
    this.number = number;
  }

 
  public static T9DialerTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent still supplies layout parameters, then added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.t9_dialer_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

 
  public static T9DialerTileBinding bind(View rootView) {
    int id;
    missingId:
    {
      id = R.id.characters;
      TextView characters = rootView.findViewById(id);
      if (characters == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a wrong root type shows up
      // as ClassCastException only when the children exist.
      return new T9DialerTileBinding((ConstraintLayout) rootView, characters, icon, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
