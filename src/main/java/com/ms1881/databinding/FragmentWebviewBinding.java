/*
 * Wraps the web view layout: a LinearLayout root containing one required WebView. inflate builds
 * the tree detached and hands it to bind. bind finds the WebView by id or throws with that id's
 * resource name.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ms1881.R;

public final class FragmentWebviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView msWebview;

  private FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull WebView msWebview) {
    this.rootView = rootView;
    this.msWebview = msWebview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw below can report which lookup failed.
    int id;
    missingId: {
      id = R.id.ms_webview;
      WebView msWebview = rootView.findViewById(id);
      if (msWebview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentWebviewBinding((LinearLayout) rootView, msWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
