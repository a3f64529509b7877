/*
 * Binds the group details screen. inflate builds R.layout.fragment_group_details and passes the
 * root to bind. bind finds the four action buttons, group name, count and image, the input card,
 * the member list, and two included layouts (the list header and the toolbar), each wrapped in its
 * own binding. A NullPointerException names the first id that is absent, and no later id is
 * searched after it. The result exposes each view through a final public field and the
 * LinearLayout root through getRoot.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ms1881.R;

public final class FragmentGroupDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton createConferenceButton;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final FloatingActionButton groupEmailButton;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final FloatingActionButton groupMessageButton;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final FloatingActionButton groupShareButton;

  @NonNull
  public final FrameLayout inputCard;

  @NonNull
  public final RecyclerView memberListRecycler;

  /**
   * An included header layout, held as its own binding object whose fields reach the views inside
   * it.
   */
  @NonNull
  public final ListHeaderParticipantsBinding recyclerHeader;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private so an instance exists only after bind has found every argument; the fields are never
   * reassigned afterwards.
   */
  private FragmentGroupDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton createConferenceButton, @NonNull TextView groupCount,
      @NonNull FloatingActionButton groupEmailButton, @NonNull ImageView groupImage,
      @NonNull FloatingActionButton groupMessageButton, @NonNull TextView groupName,
      @NonNull FloatingActionButton groupShareButton, @NonNull FrameLayout inputCard,
      @NonNull RecyclerView memberListRecycler, @NonNull ListHeaderParticipantsBinding recyclerHeader,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.createConferenceButton = createConferenceButton;
    this.groupCount = groupCount;
    this.groupEmailButton = groupEmailButton;
    this.groupImage = groupImage;
    this.groupMessageButton = groupMessageButton;
    this.groupName = groupName;
    this.groupShareButton = groupShareButton;
    this.inputCard = inputCard;
    this.memberListRecycler = memberListRecycler;
    this.recyclerHeader = recyclerHeader;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done below only if requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order; the first null breaks out of the block with id still
    // holding that view's id.
    missingId: {
      id = R.id.create_conference_button;
      FloatingActionButton createConferenceButton = rootView.findViewById(id);
      if (createConferenceButton == null) {
        break missingId;
      }

      id = R.id.group_count;
      TextView groupCount = rootView.findViewById(id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.group_email_button;
      FloatingActionButton groupEmailButton = rootView.findViewById(id);
      if (groupEmailButton == null) {
        break missingId;
      }

      id = R.id.group_image;
      ImageView groupImage = rootView.findViewById(id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_message_button;
      FloatingActionButton groupMessageButton = rootView.findViewById(id);
      if (groupMessageButton == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_share_button;
      FloatingActionButton groupShareButton = rootView.findViewById(id);
      if (groupShareButton == null) {
        break missingId;
      }

      id = R.id.input_card;
      FrameLayout inputCard = rootView.findViewById(id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.member_list_recycler;
      RecyclerView memberListRecycler = rootView.findViewById(id);
      if (memberListRecycler == null) {
        break missingId;
      }

      id = R.id.recycler_header;
      View recyclerHeader = rootView.findViewById(id);
      if (recyclerHeader == null) {
        break missingId;
      }
      // Built only after recycler_header was found; if it is absent, id names it and toolbar is
      // never looked up.
      ListHeaderParticipantsBinding binding_recyclerHeader = ListHeaderParticipantsBinding.bind(recyclerHeader);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is resolved last, so its binding is made only when everything before
      // it succeeded.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups succeeded.
      return new FragmentGroupDetailsBinding((LinearLayout) rootView, createConferenceButton,
          groupCount, groupEmailButton, groupImage, groupMessageButton, groupName,
          groupShareButton, inputCard, memberListRecycler, binding_recyclerHeader,
          binding_toolbar);
    }
    // Turns the remembered id into a resource name such as com.ms1881:id/group_count for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
