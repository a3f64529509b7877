/*
 * Wraps the search result screen: a progress indicator, a tab section and a toolbar, under a
 * ConstraintLayout root. inflate builds the layout and delegates to bind. bind resolves the
 * children by id, wraps the tab section and the toolbar in their own nested bindings, and throws
 * with the resource name of the first missing id.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class FragmentSearchResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TabFragmentLayoutBinding searchTabs;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressCircular, @NonNull TabFragmentLayoutBinding searchTabs,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.progressCircular = progressCircular;
    this.searchTabs = searchTabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a lookup fails.
    int id;
    missingId: {
      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      // The tab section is fetched as a plain View and converted below, since its typed access
      // comes from TabFragmentLayoutBinding.
      View searchTabs = rootView.findViewById(id);
      if (searchTabs == null) {
        break missingId;
      }
      TabFragmentLayoutBinding binding_searchTabs = TabFragmentLayoutBinding.bind(searchTabs);

      // Unlike the earlier lookups, id is not updated before this one, so at this point it still
      // holds search_tabs; success returns straight from inside the if.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar != null) {
        ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

        return new FragmentSearchResultBinding((ConstraintLayout) rootView, progressCircular,
            binding_searchTabs, binding_toolbar);
      }
      // Reached only when the toolbar is absent. Setting id here makes the error name toolbar
      // instead of the stale search_tabs value.
      id = R.id.toolbar;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
