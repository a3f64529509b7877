/*
 * Binds the dialer screen. inflate builds R.layout.fragment_dialer, and bind resolves the dialer
 * widget, the list and the two search info views by id. bind fails with a NullPointerException
 * that names the first absent id. The root is also stored as fragmentDialerLayout, so two fields
 * point at the same CoordinatorLayout.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;
import com.ms1881.view.dialer.T9Dialer;

public final class FragmentDialerBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final T9Dialer entriesDialer;

  /**
   * The same object as the root; bind assigns it from rootView instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout fragmentDialerLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout searchInfoField;

  @NonNull
  public final TextView searchInfoText;

  private FragmentDialerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull T9Dialer entriesDialer, @NonNull CoordinatorLayout fragmentDialerLayout,
      @NonNull RecyclerView list, @NonNull LinearLayout searchInfoField,
      @NonNull TextView searchInfoText) {
    this.rootView = rootView;
    this.entriesDialer = entriesDialer;
    this.fragmentDialerLayout = fragmentDialerLayout;
    this.list = list;
    this.searchInfoField = searchInfoField;
    this.searchInfoText = searchInfoText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when asked; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; the first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.entries_dialer;
      T9Dialer entriesDialer = rootView.findViewById(id);
      if (entriesDialer == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root itself is this layout, so this
      // step can never break out. A root of another type fails here with ClassCastException,
      // before list is searched.
      CoordinatorLayout fragmentDialerLayout = (CoordinatorLayout) rootView;

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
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

      return new FragmentDialerBinding((CoordinatorLayout) rootView, entriesDialer,
          fragmentDialerLayout, list, searchInfoField, searchInfoText);
    }
    // Resolves the remembered id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
