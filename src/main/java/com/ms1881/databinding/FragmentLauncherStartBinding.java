/*
 * Gives named access to the views of the fragment_launcher_start layout, whose root is a
 * ScrollView. inflate builds that layout and passes its root to bind. bind looks up each of the
 * ten required ids beneath it and constructs the binding only when all are found; otherwise it
 * throws, naming the first id it could not find. This file has no nested bindings, so every field
 * is a view from the same tree.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class FragmentLauncherStartBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView body1;

  @NonNull
  public final TextView body2;

  @NonNull
  public final TextView body3;

  @NonNull
  public final TextView body4;

  @NonNull
  public final TextView foreignLoginLink;

  @NonNull
  public final TextView header;

  /**
   * Typed only as View, so any view class carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final MaterialButton startBtn;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final ImageView welcomeImg;

  /**
   * Reached only from bind after all ten lookups succeeded, so every stored reference is non-null.
   */
  private FragmentLauncherStartBinding(@NonNull ScrollView rootView, @NonNull TextView body1,
      @NonNull TextView body2, @NonNull TextView body3, @NonNull TextView body4,
      @NonNull TextView foreignLoginLink, @NonNull TextView header, @NonNull View separator,
      @NonNull MaterialButton startBtn, @NonNull TextView termsLink,
      @NonNull ImageView welcomeImg) {
    this.rootView = rootView;
    this.body1 = body1;
    this.body2 = body2;
    this.body3 = body3;
    this.body4 = body4;
    this.foreignLoginLink = foreignLoginLink;
    this.header = header;
    this.separator = separator;
    this.startBtn = startBtn;
    this.termsLink = termsLink;
    this.welcomeImg = welcomeImg;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLauncherStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own ScrollView, which bind needs;
    // attaching, when requested, is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_launcher_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLauncherStartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id so the exception names the first missing view.
    int id;
    // Any null lookup breaks to the code after this block, where id still names the view that was
    // absent.
    missingId: {
      id = R.id.body1;
      // findViewById's result is cast to the declared type on assignment, so an id placed on a
      // view of the wrong class throws ClassCastException here instead of yielding null.
      TextView body1 = rootView.findViewById(id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.body2;
      TextView body2 = rootView.findViewById(id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.body3;
      TextView body3 = rootView.findViewById(id);
      if (body3 == null) {
        break missingId;
      }

      id = R.id.body4;
      TextView body4 = rootView.findViewById(id);
      if (body4 == null) {
        break missingId;
      }

      id = R.id.foreign_login_link;
      TextView foreignLoginLink = rootView.findViewById(id);
      if (foreignLoginLink == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start_btn;
      MaterialButton startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.terms_link;
      TextView termsLink = rootView.findViewById(id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.welcome_img;
      ImageView welcomeImg = rootView.findViewById(id);
      if (welcomeImg == null) {
        break missingId;
      }

      // Casting to ScrollView requires the layout root to be a ScrollView; any other root class
      // fails here even though every child was found.
      return new FragmentLauncherStartBinding((ScrollView) rootView, body1, body2, body3, body4,
          foreignLoginLink, header, separator, startBtn, termsLink, welcomeImg);
    }
    // Converts the failing id to its resource name, such as a name ending in :id/terms_link, so
    // the exception identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
