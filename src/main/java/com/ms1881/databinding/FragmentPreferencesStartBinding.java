/*
 * Wraps the preferences start screen: five action buttons, three text views and a toolbar. inflate
 * builds the layout and delegates to bind. bind checks the required ids one at a time in a fixed
 * order and aborts on the first null, naming that id in the exception. The toolbar is wrapped in
 * its own ToolbarBinding, so callers reach its children through that nested object.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class FragmentPreferencesStartBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton autosearchBtn;

  @NonNull
  public final TextView gltInfo;

  @NonNull
  public final MaterialButton groupSyncBtn;

  @NonNull
  public final TextView infoCopyright;

  @NonNull
  public final MaterialButton notificationsBtn;

  @NonNull
  public final MaterialButton permissionsBtn;

  @NonNull
  public final MaterialButton searchLogBtn;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView versionNo;

  private FragmentPreferencesStartBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton autosearchBtn, @NonNull TextView gltInfo,
      @NonNull MaterialButton groupSyncBtn, @NonNull TextView infoCopyright,
      @NonNull MaterialButton notificationsBtn, @NonNull MaterialButton permissionsBtn,
      @NonNull MaterialButton searchLogBtn, @NonNull ToolbarBinding toolbar,
      @NonNull TextView versionNo) {
    this.rootView = rootView;
    this.autosearchBtn = autosearchBtn;
    this.gltInfo = gltInfo;
    this.groupSyncBtn = groupSyncBtn;
    this.infoCopyright = infoCopyright;
    this.notificationsBtn = notificationsBtn;
    this.permissionsBtn = permissionsBtn;
    this.searchLogBtn = searchLogBtn;
    this.toolbar = toolbar;
    this.versionNo = versionNo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; with true, inflate would return the
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_preferences_start, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesStartBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a lookup fails.
    int id;
    // Only the return at the end of this block exits normally; every break jumps to the error path
    // with id still set to the lookup that failed.
    missingId: {
      // Lookups run in declaration order, so the first absent view in this order is the one
      // reported. If both glt_info and version_no are absent, the message names glt_info.
      id = R.id.autosearch_btn;
      MaterialButton autosearchBtn = rootView.findViewById(id);
      if (autosearchBtn == null) {
        break missingId;
      }

      id = R.id.glt_info;
      TextView gltInfo = rootView.findViewById(id);
      if (gltInfo == null) {
        break missingId;
      }

      id = R.id.group_sync_btn;
      MaterialButton groupSyncBtn = rootView.findViewById(id);
      if (groupSyncBtn == null) {
        break missingId;
      }

      id = R.id.info_copyright;
      TextView infoCopyright = rootView.findViewById(id);
      if (infoCopyright == null) {
        break missingId;
      }

      id = R.id.notifications_btn;
      MaterialButton notificationsBtn = rootView.findViewById(id);
      if (notificationsBtn == null) {
        break missingId;
      }

      id = R.id.permissions_btn;
      MaterialButton permissionsBtn = rootView.findViewById(id);
      if (permissionsBtn == null) {
        break missingId;
      }

      id = R.id.search_log_btn;
      MaterialButton searchLogBtn = rootView.findViewById(id);
      if (searchLogBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked for null before ToolbarBinding.bind receives it, so a missing
      // toolbar is reported by this class rather than inside the nested bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.version_no;
      TextView versionNo = rootView.findViewById(id);
      if (versionNo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentPreferencesStartBinding((LinearLayout) rootView, autosearchBtn, gltInfo,
          groupSyncBtn, infoCopyright, notificationsBtn, permissionsBtn, searchLogBtn,
          binding_toolbar, versionNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the full resource name, not just
    // the numeric id, which makes the layout mismatch readable in a stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
