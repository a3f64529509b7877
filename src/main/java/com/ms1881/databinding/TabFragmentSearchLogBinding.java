/*
 * Maps the tab_fragment_search_log layout, rooted in a ConstraintLayout, to typed references for
 * its button, info text, RecyclerView and the LinearLayout with id no_log_layout. inflate builds
 * the tree and hands it to bind, and bind can also wrap an existing tree. bind resolves the four
 * ids in order and either returns a binding with every field set or throws, naming the first
 * missing id.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

/**
 * Uses the same change_btn and info_txt id names as the nearby suggestions binding; each binding
 * resolves them only within its own root.
 */
public final class TabFragmentSearchLogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton changeBtn;

  @NonNull
  public final TextView infoTxt;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final LinearLayout noLogLayout;

  private TabFragmentSearchLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton changeBtn, @NonNull TextView infoTxt, @NonNull RecyclerView logList,
      @NonNull LinearLayout noLogLayout) {
    this.rootView = rootView;
    this.changeBtn = changeBtn;
    this.infoTxt = infoTxt;
    this.logList = logList;
    this.noLogLayout = noLogLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentSearchLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_fragment_search_log, parent, false);
    // parent must be non-null here; inflation above used it only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFragmentSearchLogBinding bind(@NonNull View rootView) {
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

      id = R.id.log_list;
      RecyclerView logList = rootView.findViewById(id);
      if (logList == null) {
        break missingId;
      }

      // Last lookup, so a missing no_log_layout is reported only when the three ids before it were
      // all found.
      id = R.id.no_log_layout;
      LinearLayout noLogLayout = rootView.findViewById(id);
      if (noLogLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TabFragmentSearchLogBinding((ConstraintLayout) rootView, changeBtn, infoTxt,
          logList, noLogLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
