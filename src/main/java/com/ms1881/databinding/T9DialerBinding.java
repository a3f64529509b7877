/*
 * Binds the views of the t9_dialer layout to typed fields, so callers reach the header, the phone
 * button, the input container and the twelve keypad tiles without repeated lookups. inflate builds
 * R.layout.t9_dialer and passes its root to bind. bind finds each required child by id in a fixed
 * order and builds the instance only when every one is present. The header child goes on to
 * T9DialerHeaderBinding.bind, so its own children are checked there. A missing view ends binding
 * with a NullPointerException that names the first id not found.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ms1881.R;
import com.ms1881.view.dialer.T9DialerTile;

public final class T9DialerBinding {
  /**
   * Root of the bound hierarchy. bind passes this same object as dialerLayout, so the two fields
   * refer to one view.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout dialerLayout;

  /**
   * Holds the nested binding for the header child rather than the raw view, so its back button and
   * number text are reached through it.
   */
  public final T9DialerHeaderBinding header;

  public final FloatingActionButton phoneFab;

  public final LinearLayout t9DialerInputContainer;

  /**
   * Keypad tiles, one field per key: the ten digits from here down, then hash and plus.
   */
  public final T9DialerTile t9DialerTile0;

  public final T9DialerTile t9DialerTile1;

  public final T9DialerTile t9DialerTile2;

  public final T9DialerTile t9DialerTile3;

  public final T9DialerTile t9DialerTile4;

  public final T9DialerTile t9DialerTile5;

  public final T9DialerTile t9DialerTile6;

  public final T9DialerTile t9DialerTile7;

  public final T9DialerTile t9DialerTile8;

  public final T9DialerTile t9DialerTile9;

  public final T9DialerTile t9DialerTileHash;

  public final T9DialerTile t9DialerTilePlus;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private T9DialerBinding(ConstraintLayout rootView, ConstraintLayout dialerLayout,
      T9DialerHeaderBinding header, FloatingActionButton phoneFab,
      LinearLayout t9DialerInputContainer, T9DialerTile t9DialerTile0, T9DialerTile t9DialerTile1,
      T9DialerTile t9DialerTile2, T9DialerTile t9DialerTile3, T9DialerTile t9DialerTile4,
      T9DialerTile t9DialerTile5, T9DialerTile t9DialerTile6, T9DialerTile t9DialerTile7,
      T9DialerTile t9DialerTile8, T9DialerTile t9DialerTile9, T9DialerTile t9DialerTileHash,
      T9DialerTile t9DialerTilePlus) {
    this.rootView = rootView;
    this.dialerLayout = dialerLayout;
    this.header = header;
    this.phoneFab = phoneFab;
    this.t9DialerInputContainer = t9DialerInputContainer;
    this.t9DialerTile0 = t9DialerTile0;
    this.t9DialerTile1 = t9DialerTile1;
    this.t9DialerTile2 = t9DialerTile2;
    this.t9DialerTile3 = t9DialerTile3;
    this.t9DialerTile4 = t9DialerTile4;
    this.t9DialerTile5 = t9DialerTile5;
    this.t9DialerTile6 = t9DialerTile6;
    this.t9DialerTile7 = t9DialerTile7;
    this.t9DialerTile8 = t9DialerTile8;
    this.t9DialerTile9 = t9DialerTile9;
    this.t9DialerTileHash = t9DialerTileHash;
    this.t9DialerTilePlus = t9DialerTilePlus;
  }

 
  public static T9DialerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout parameters, then adds
    // the view only when asked. A null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.t9_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

 
  public static T9DialerBinding bind(View rootView) {
   
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when all its children exist.
    ConstraintLayout dialerLayout = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and id keeps the
    // last id tried. If the header is found but phone_fab is not, id still holds R.id.phone_fab
    // and the message names that view.
    missingId:
    {
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Binding the header here means a header without its own children throws from
      // T9DialerHeaderBinding.bind before the phone button is looked up.
      T9DialerHeaderBinding binding_header = T9DialerHeaderBinding.bind(header);

      id = R.id.phone_fab;
      FloatingActionButton phoneFab = rootView.findViewById(id);
      if (phoneFab == null) {
        break missingId;
      }

      id = R.id.t9_dialer_input_container;
      LinearLayout t9DialerInputContainer = rootView.findViewById(id);
      if (t9DialerInputContainer == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_0;
      T9DialerTile t9DialerTile0 = rootView.findViewById(id);
      if (t9DialerTile0 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_1;
      T9DialerTile t9DialerTile1 = rootView.findViewById(id);
      if (t9DialerTile1 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_2;
      T9DialerTile t9DialerTile2 = rootView.findViewById(id);
      if (t9DialerTile2 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_3;
      T9DialerTile t9DialerTile3 = rootView.findViewById(id);
      if (t9DialerTile3 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_4;
      T9DialerTile t9DialerTile4 = rootView.findViewById(id);
      if (t9DialerTile4 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_5;
      T9DialerTile t9DialerTile5 = rootView.findViewById(id);
      if (t9DialerTile5 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_6;
      T9DialerTile t9DialerTile6 = rootView.findViewById(id);
      if (t9DialerTile6 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_7;
      T9DialerTile t9DialerTile7 = rootView.findViewById(id);
      if (t9DialerTile7 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_8;
      T9DialerTile t9DialerTile8 = rootView.findViewById(id);
      if (t9DialerTile8 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_9;
      T9DialerTile t9DialerTile9 = rootView.findViewById(id);
      if (t9DialerTile9 == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_hash;
      T9DialerTile t9DialerTileHash = rootView.findViewById(id);
      if (t9DialerTileHash == null) {
        break missingId;
      }

      id = R.id.t9_dialer_tile_plus;
      T9DialerTile t9DialerTilePlus = rootView.findViewById(id);
      if (t9DialerTilePlus == null) {
        break missingId;
      }

      return new T9DialerBinding((ConstraintLayout) rootView, dialerLayout, binding_header,
          phoneFab, t9DialerInputContainer, t9DialerTile0, t9DialerTile1, t9DialerTile2,
          t9DialerTile3, t9DialerTile4, t9DialerTile5, t9DialerTile6, t9DialerTile7,
          t9DialerTile8, t9DialerTile9, t9DialerTileHash, t9DialerTilePlus);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    // Reusing the label's name for this local is legal because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
