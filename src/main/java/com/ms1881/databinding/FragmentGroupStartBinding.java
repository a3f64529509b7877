/*
 * Binds the group start screen: inflate builds R.layout.fragment_group_start and bind finds the
 * group list and two included layouts, wrapping the no-groups view and the toolbar in their own
 * bindings. A missing id raises a NullPointerException naming it, and the root is exposed as a
 * ConstraintLayout.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;

public final class FragmentGroupStartBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView groupListRecycler;

  /**
   * A nested binding for the included no-groups layout, reached through its own fields.
   */
  @NonNull
  public final NoGroupsViewBinding noGroupsLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentGroupStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView groupListRecycler, @NonNull NoGroupsViewBinding noGroupsLayout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.groupListRecycler = groupListRecycler;
    this.noGroupsLayout = noGroupsLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView runs only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_group_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupStartBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in order; a break carries the failing id to the throw below.
    missingId: {
      id = R.id.group_list_recycler;
      RecyclerView groupListRecycler = rootView.findViewById(id);
      if (groupListRecycler == null) {
        break missingId;
      }

      id = R.id.no_groups_layout;
      View noGroupsLayout = rootView.findViewById(id);
      if (noGroupsLayout == null) {
        break missingId;
      }
      // Only reached with a non-null include root, so the nested bind never gets null.
      NoGroupsViewBinding binding_noGroupsLayout = NoGroupsViewBinding.bind(noGroupsLayout);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentGroupStartBinding((ConstraintLayout) rootView, groupListRecycler,
          binding_noGroupsLayout, binding_toolbar);
    }
    // Names the id from the failed lookup in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
