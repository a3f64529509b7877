/*
 * Gives typed, non-null references to the views of the fragment_phone_conference_details layout,
 * with the list_header and toolbar views wrapped in their own bindings. inflate builds the layout
 * detached, optionally adds it to parent and calls bind. bind resolves each id in order and throws
 * a NullPointerException naming the first absent one. Otherwise it passes all thirteen references
 * to the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ms1881.R;

public final class FragmentPhoneConferenceDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conferenceAgenda;

  /**
   * One of three FloatingActionButton fields; they are told apart only by the id each was found
   * under.
   */
  @NonNull
  public final FloatingActionButton conferenceCallButton;

  @NonNull
  public final FloatingActionButton conferenceCreateNewButton;

  @NonNull
  public final ImageView conferenceImage;

  @NonNull
  public final FloatingActionButton conferenceMessageButton;

  @NonNull
  public final TextView conferenceName;

  @NonNull
  public final TextView conferenceStartTime;

  @NonNull
  public final ConstraintLayout inputCard;

  /**
   * A nested binding built from the view with id list_header, the same id and binding type that
   * FragmentPhoneConferenceCreateBinding uses.
   */
  @NonNull
  public final ListHeaderParticipantsBinding listHeader;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final LinearLayout recyclerLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentPhoneConferenceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conferenceAgenda, @NonNull FloatingActionButton conferenceCallButton,
      @NonNull FloatingActionButton conferenceCreateNewButton, @NonNull ImageView conferenceImage,
      @NonNull FloatingActionButton conferenceMessageButton, @NonNull TextView conferenceName,
      @NonNull TextView conferenceStartTime, @NonNull ConstraintLayout inputCard,
      @NonNull ListHeaderParticipantsBinding listHeader, @NonNull RecyclerView memberList,
      @NonNull LinearLayout recyclerLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.conferenceAgenda = conferenceAgenda;
    this.conferenceCallButton = conferenceCallButton;
    this.conferenceCreateNewButton = conferenceCreateNewButton;
    this.conferenceImage = conferenceImage;
    this.conferenceMessageButton = conferenceMessageButton;
    this.conferenceName = conferenceName;
    this.conferenceStartTime = conferenceStartTime;
    this.inputCard = inputCard;
    this.listHeader = listHeader;
    this.memberList = memberList;
    this.recyclerLayout = recyclerLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneConferenceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's own root, which bind needs as the LinearLayout
    // it casts to.
    View root = inflater.inflate(R.layout.fragment_phone_conference_details, parent, false);
    // parent is dereferenced here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneConferenceDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so on any break it names the missing view when the
    // exception is built after the block.
    missingId: {
      id = R.id.conference_agenda;
      TextView conferenceAgenda = (TextView) rootView.findViewById(id);
      if (conferenceAgenda == null) {
        break missingId;
      }

      id = R.id.conference_call_button;
      // The cast ties this id to FloatingActionButton; a view of another class under
      // conference_call_button fails with ClassCastException instead of the missing-view error.
      FloatingActionButton conferenceCallButton = (FloatingActionButton) rootView.findViewById(id);
      if (conferenceCallButton == null) {
        break missingId;
      }

      id = R.id.conference_create_new_button;
      FloatingActionButton conferenceCreateNewButton = (FloatingActionButton) rootView.findViewById(id);
      if (conferenceCreateNewButton == null) {
        break missingId;
      }

      id = R.id.conference_image;
      ImageView conferenceImage = (ImageView) rootView.findViewById(id);
      if (conferenceImage == null) {
        break missingId;
      }

      id = R.id.conference_message_button;
      FloatingActionButton conferenceMessageButton = (FloatingActionButton) rootView.findViewById(id);
      if (conferenceMessageButton == null) {
        break missingId;
      }

      id = R.id.conference_name;
      TextView conferenceName = (TextView) rootView.findViewById(id);
      if (conferenceName == null) {
        break missingId;
      }

      id = R.id.conference_start_time;
      TextView conferenceStartTime = (TextView) rootView.findViewById(id);
      if (conferenceStartTime == null) {
        break missingId;
      }

      id = R.id.input_card;
      ConstraintLayout inputCard = (ConstraintLayout) rootView.findViewById(id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.list_header;
      View listHeader = rootView.findViewById(id);
      if (listHeader == null) {
        break missingId;
      }
      // The raw view is not stored; only the ListHeaderParticipantsBinding built from it reaches
      // the constructor.
      ListHeaderParticipantsBinding binding_listHeader = ListHeaderParticipantsBinding.bind(listHeader);

      id = R.id.member_list;
      RecyclerView memberList = (RecyclerView) rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.recycler_layout;
      LinearLayout recyclerLayout = (LinearLayout) rootView.findViewById(id);
      if (recyclerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only after all twelve lookups succeed; the root cast to LinearLayout is the last
      // check and fails with ClassCastException for another root type.
      return new FragmentPhoneConferenceDetailsBinding((LinearLayout) rootView, conferenceAgenda,
          conferenceCallButton, conferenceCreateNewButton, conferenceImage, conferenceMessageButton,
          conferenceName, conferenceStartTime, inputCard, binding_listHeader, memberList,
          recyclerLayout, binding_toolbar);
    }
    // For example, if recycler_layout is absent, every earlier lookup has passed, id holds
    // R.id.recycler_layout, and the message ends in package:id/recycler_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
