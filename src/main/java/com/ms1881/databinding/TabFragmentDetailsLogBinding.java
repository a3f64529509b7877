/*
 * Maps the tab_fragment_details_log layout to typed references for its list and the text with id
 * empty_list_text. inflate builds the view tree and passes it to bind, which looks up both
 * children by id and either returns a complete binding or throws, naming the missing id.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;

public final class TabFragmentDetailsLogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final RecyclerView list;

  private TabFragmentDetailsLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListText, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.emptyListText = emptyListText;
    this.list = list;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentDetailsLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is left to the attachToParent branch,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_fragment_details_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFragmentDetailsLogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.empty_list_text;
      TextView emptyListText = rootView.findViewById(id);
      if (emptyListText == null) {
        break missingId;
      }

      // Checked after empty_list_text, so if both are absent the error names empty_list_text.
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TabFragmentDetailsLogBinding((ConstraintLayout) rootView, emptyListText, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
