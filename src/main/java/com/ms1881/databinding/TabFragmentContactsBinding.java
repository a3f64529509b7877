/*
 * Binds the contacts tab layout, a FrameLayout root holding a RecyclerView under R.id.list.
 * inflate builds the layout and calls bind. bind requires the list and throws NullPointerException
 * with that id's resource name if it is absent.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;

public final class TabFragmentContactsBinding {
  private final FrameLayout rootView;

  public final RecyclerView list;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  public final FrameLayout tabFragmentContactsRoot;

  private TabFragmentContactsBinding(FrameLayout rootView, RecyclerView list,
      FrameLayout tabFragmentContactsRoot) {
    this.rootView = rootView;
    this.list = list;
    this.tabFragmentContactsRoot = tabFragmentContactsRoot;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

 
  public static TabFragmentContactsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true. A null parent in
    // that case throws NullPointerException.
    View root = inflater.inflate(R.layout.tab_fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

 
  public static TabFragmentContactsBinding bind(View rootView) {
    int id;
    missingId:
    {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // This cast comes after the list check, so a missing list is reported first even when the
      // root is not a FrameLayout.
      FrameLayout tabFragmentContactsRoot = (FrameLayout) rootView;

      return new TabFragmentContactsBinding((FrameLayout) rootView, list,
          tabFragmentContactsRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
