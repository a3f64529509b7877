/*
 * Holds typed references to the views of the details screen, so callers reach them without
 * repeated lookups. inflate builds the tree from R.layout.fragment_details and passes its root to
 * bind. bind finds each child by id in a fixed order and wraps the three included sub-layouts
 * (tabs, number select dialog, toolbar) in their own binding objects. It throws as soon as any id
 * is absent. Every field is final and is set once through the private constructor, so a returned
 * binding is never partly filled.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ms1881.R;

public final class FragmentDetailsBinding {
  /**
   * Private and exposed only through getRoot, so the root callers get is always the
   * CoordinatorLayout that bind cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout buttonCard;

  @NonNull
  public final FloatingActionButton callBtn;

  /**
   * A binding object for an included sub-layout rather than a single view; the views inside the
   * include are reached through its own fields.
   */
  @NonNull
  public final TabFragmentLayoutBinding detailTabs;

  @NonNull
  public final ImageView icon1881;

  @NonNull
  public final FloatingActionButton mailBtn;

  @NonNull
  public final Barrier nameButtonBarrier;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final DialogNumberEmailSelectBinding numberSelectDialog;

  @NonNull
  public final FloatingActionButton shareBtn;

  @NonNull
  public final FloatingActionButton smsBtn;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private FragmentDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout buttonCard, @NonNull FloatingActionButton callBtn,
      @NonNull TabFragmentLayoutBinding detailTabs, @NonNull ImageView icon1881,
      @NonNull FloatingActionButton mailBtn, @NonNull Barrier nameButtonBarrier,
      @NonNull TextView nameLabel, @NonNull DialogNumberEmailSelectBinding numberSelectDialog,
      @NonNull FloatingActionButton shareBtn, @NonNull FloatingActionButton smsBtn,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.callBtn = callBtn;
    this.detailTabs = detailTabs;
    this.icon1881 = icon1881;
    this.mailBtn = mailBtn;
    this.nameButtonBarrier = nameButtonBarrier;
    this.nameLabel = nameLabel;
    this.numberSelectDialog = numberSelectDialog;
    this.shareBtn = shareBtn;
    this.smsBtn = smsBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; attaching is done by hand
    // below, which means attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup, so after a break it names the view that was missing.
    int id;
    // Any break skips the return and falls through to the throw; lookups run top to bottom and the
    // first absent id wins, e.g. with call_btn and sms_btn both missing only call_btn is reported
    // and the later views are never searched.
    missingId: {
      id = R.id.button_card;
      ConstraintLayout buttonCard = rootView.findViewById(id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.call_btn;
      FloatingActionButton callBtn = rootView.findViewById(id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.detail_tabs;
      View detailTabs = rootView.findViewById(id);
      if (detailTabs == null) {
        break missingId;
      }
      // Reached only once the include root is non-null, so the nested bind is never handed null.
      TabFragmentLayoutBinding binding_detailTabs = TabFragmentLayoutBinding.bind(detailTabs);

      id = R.id.icon_1881;
      ImageView icon1881 = rootView.findViewById(id);
      if (icon1881 == null) {
        break missingId;
      }

      id = R.id.mail_btn;
      FloatingActionButton mailBtn = rootView.findViewById(id);
      if (mailBtn == null) {
        break missingId;
      }

      id = R.id.name_button_barrier;
      Barrier nameButtonBarrier = rootView.findViewById(id);
      if (nameButtonBarrier == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.number_select_dialog;
      View numberSelectDialog = rootView.findViewById(id);
      if (numberSelectDialog == null) {
        break missingId;
      }
      DialogNumberEmailSelectBinding binding_numberSelectDialog = DialogNumberEmailSelectBinding.bind(numberSelectDialog);

      id = R.id.share_btn;
      FloatingActionButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.sms_btn;
      FloatingActionButton smsBtn = rootView.findViewById(id);
      if (smsBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if bind is given a root that is not a
      // CoordinatorLayout, even when every child was found.
      return new FragmentDetailsBinding((CoordinatorLayout) rootView, buttonCard, callBtn,
          binding_detailTabs, icon1881, mailBtn, nameButtonBarrier, nameLabel,
          binding_numberSelectDialog, shareBtn, smsBtn, binding_toolbar);
    }
    // Turns the remembered int into its package:type/entry name, e.g. com.ms1881:id/sms_btn, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
