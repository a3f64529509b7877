/*
 * Binds the header layout's root, back button and number text into one object; T9DialerBinding
 * uses it for its header child. bind casts the given view to ConstraintLayout, then finds both
 * children by id and throws NullPointerException naming the first one that is missing.
 */
package com.ms1881.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class T9DialerHeaderBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  public final ConstraintLayout dialerHeaderLayout;

  public final ImageButton t9DialerHeaderBackButton;

  public final TextView t9DialerHeaderNumber;

  private T9DialerHeaderBinding(ConstraintLayout rootView, ConstraintLayout dialerHeaderLayout,
      ImageButton t9DialerHeaderBackButton, TextView t9DialerHeaderNumber) {
    this.rootView = rootView;
    this.dialerHeaderLayout = dialerHeaderLayout;
    this.t9DialerHeaderBackButton = t9DialerHeaderBackButton;
    this.t9DialerHeaderNumber = t9DialerHeaderNumber;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

 
  public static T9DialerHeaderBinding bind(View rootView) {
  
    ConstraintLayout dialerHeaderLayout = (ConstraintLayout) rootView;

    int id;
    // A break skips the return. id then holds the back button's id or the number's id, whichever
    // lookup failed first, and that id goes into the exception message.
    missingId:
    {
      id = R.id.t9_dialer_header_back_button;
      ImageButton t9DialerHeaderBackButton = rootView.findViewById(id);
      if (t9DialerHeaderBackButton == null) {
        break missingId;
      }

      id = R.id.t9_dialer_header_number;
      TextView t9DialerHeaderNumber = rootView.findViewById(id);
      if (t9DialerHeaderNumber == null) {
        break missingId;
      }

      return new T9DialerHeaderBinding((ConstraintLayout) rootView, dialerHeaderLayout,
          t9DialerHeaderBackButton, t9DialerHeaderNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
