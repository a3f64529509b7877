/*
 * Wraps the search auto-complete screen: an input row with an icon and a text view, a RecyclerView
 * list and a toolbar. bind resolves each child by id in a fixed order and throws on the first one
 * missing, naming it. inflate builds the layout from its resource and delegates to bind. The
 * toolbar comes back as a nested ToolbarBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;

public final class FragmentSearchAutoCompleteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout searchInputView;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentSearchAutoCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inputText, @NonNull ImageView leadingIcon, @NonNull RecyclerView list,
      @NonNull LinearLayout searchInputView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.leadingIcon = leadingIcon;
    this.list = list;
    this.searchInputView = searchInputView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives its root; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.fragment_search_auto_complete, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAutoCompleteBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a lookup fails.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if input_text and list are both
      // absent, only input_text is named.
      id = R.id.input_text;
      TextView inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView leadingIcon = rootView.findViewById(id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // searchInputView is looked up by id like the other children, so it is a distinct view
      // inside the root, not the root itself.
      id = R.id.search_input_view;
      LinearLayout searchInputView = rootView.findViewById(id);
      if (searchInputView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created only after the null check above, so ToolbarBinding.bind
      // never receives null from this method.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting to LinearLayout ties this binding to a layout whose root is a LinearLayout;
      // another root type throws ClassCastException.
      return new FragmentSearchAutoCompleteBinding((LinearLayout) rootView, inputText, leadingIcon,
          list, searchInputView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
