/*
 * Gives typed access to the five child views of a toolbar layout. Each view is found once through
 * findViewById, so callers read fields instead of repeating lookups. Instances are made only by
 * bind, which checks every required child and then wraps the root. The fields are final, so a
 * binding keeps pointing at the views it found even if the hierarchy changes later.
 */
package com.ms1881.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.chip.Chip;
import com.ms1881.R;

public final class ToolbarBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton rightBtn;

  @NonNull
  public final Chip rightChip;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView title;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageButton rightBtn,
      @NonNull Chip rightChip, @NonNull Button searchBtn, @NonNull EditText searchInput,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.rightBtn = rightBtn;
    this.rightChip = rightChip;
    this.searchBtn = searchBtn;
    this.searchInput = searchInput;
    this.title = title;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null. The lookups run in a fixed order, so only the first missing view is
    // reported even if several are absent.
    int id;
    missingId: {
      id = R.id.right_btn;
      ImageButton rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.right_chip;
      Chip rightChip = rootView.findViewById(id);
      if (rightChip == null) {
        break missingId;
      }

      id = R.id.search_btn;
      Button searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast is checked only at run time: a root that is not a Toolbar throws
      // ClassCastException here, even when all five children were found.
      return new ToolbarBinding((Toolbar) rootView, rightBtn, rightChip, searchBtn, searchInput,
          title);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name, so the
    // message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
