/*
 * Binds a date and time editor row. bind finds two buttons and a separator view inside a
 * ConstraintLayout root, and throws a NullPointerException that names the first missing id.
 */
package com.ms1881.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class ViewDateTimeEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dateInput;

  @NonNull
  public final View separator;

  @NonNull
  public final Button timeInput;

  private ViewDateTimeEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button dateInput,
      @NonNull View separator, @NonNull Button timeInput) {
    this.rootView = rootView;
    this.dateInput = dateInput;
    this.separator = separator;
    this.timeInput = timeInput;
  }

  @NonNull
  public static ViewDateTimeEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_input;
      Button dateInput = rootView.findViewById(id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.separator;
      // The field is typed as plain View, so any widget with this id satisfies the lookup.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.time_input;
      Button timeInput = rootView.findViewById(id);
      if (timeInput == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast is checked only here, after all three
      // children were found.
      return new ViewDateTimeEditBinding((ConstraintLayout) rootView, dateInput, separator,
          timeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
