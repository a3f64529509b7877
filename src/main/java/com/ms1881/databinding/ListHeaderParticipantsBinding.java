/*
 * Wraps a participants list header: a ConstraintLayout root with a title TextView and a divider
 * view. bind is the only way to build it. It resolves both children by id in order and throws,
 * naming the first absent id, when either is missing.
 */
package com.ms1881.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class ListHeaderParticipantsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final View listDivider;

  private ListHeaderParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerName, @NonNull View listDivider) {
    this.rootView = rootView;
    this.headerName = headerName;
    this.listDivider = listDivider;
  }

  @NonNull
  public static ListHeaderParticipantsBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a lookup fails.
    int id;
    missingId: {
      id = R.id.header_name;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.list_divider;
      // The divider is typed as a plain View, so any view class carrying this id satisfies the
      // lookup.
      View listDivider = rootView.findViewById(id);
      if (listDivider == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; another root type throws ClassCastException.
      return new ListHeaderParticipantsBinding((ConstraintLayout) rootView, headerName,
          listDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
