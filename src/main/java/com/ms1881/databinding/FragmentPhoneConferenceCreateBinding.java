/*
 * Gives typed, non-null references to the views of the fragment_phone_conference_create layout,
 * including four nested bindings: two ViewDateTimeEditBinding instances for the start and end ids,
 * one ListHeaderParticipantsBinding and one ToolbarBinding. inflate builds the layout detached,
 * optionally adds it to parent, then calls bind. bind resolves each id in turn and hands the
 * included views to their own bind methods. It throws a NullPointerException naming the first
 * absent id; otherwise all seventeen references go to the private constructor.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ms1881.R;

public final class FragmentPhoneConferenceCreateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addParticipantsBtn;

  @NonNull
  public final TextView addParticipantsLabel;

  @NonNull
  public final EditText agendaInput;

  @NonNull
  public final TextView agendaLabel;

  @NonNull
  public final LinearLayout bottomCard;

  /**
   * Both this field and startDateTimeInput use ViewDateTimeEditBinding; they differ only in the
   * view they were bound from, end_date_time_input versus start_date_time_input.
   */
  @NonNull
  public final ViewDateTimeEditBinding endDateTimeInput;

  @NonNull
  public final TextView endDateTimeLabel;

  @NonNull
  public final ConstraintLayout inputCard;

  /**
   * Wraps the view with id list_header, built by ListHeaderParticipantsBinding.bind.
   */
  @NonNull
  public final ListHeaderParticipantsBinding listHeader;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final ViewDateTimeEditBinding startDateTimeInput;

  @NonNull
  public final TextView startDateTimeLabel;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentPhoneConferenceCreateBinding(@NonNull LinearLayout rootView,
      @NonNull Button addParticipantsBtn, @NonNull TextView addParticipantsLabel,
      @NonNull EditText agendaInput, @NonNull TextView agendaLabel,
      @NonNull LinearLayout bottomCard, @NonNull ViewDateTimeEditBinding endDateTimeInput,
      @NonNull TextView endDateTimeLabel, @NonNull ConstraintLayout inputCard,
      @NonNull ListHeaderParticipantsBinding listHeader, @NonNull RecyclerView memberList,
      @NonNull EditText nameInput, @NonNull TextView nameLabel, @NonNull Button sendBtn,
      @NonNull ViewDateTimeEditBinding startDateTimeInput, @NonNull TextView startDateTimeLabel,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addParticipantsBtn = addParticipantsBtn;
    this.addParticipantsLabel = addParticipantsLabel;
    this.agendaInput = agendaInput;
    this.agendaLabel = agendaLabel;
    this.bottomCard = bottomCard;
    this.endDateTimeInput = endDateTimeInput;
    this.endDateTimeLabel = endDateTimeLabel;
    this.inputCard = inputCard;
    this.listHeader = listHeader;
    this.memberList = memberList;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.sendBtn = sendBtn;
    this.startDateTimeInput = startDateTimeInput;
    this.startDateTimeLabel = startDateTimeLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneConferenceCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind then casts to LinearLayout;
    // with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_phone_conference_create, parent, false);
    // addView is called on parent, so true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneConferenceCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so breaking out of this block leaves id set to the view that
    // was not found.
    missingId: {
      id = R.id.add_participants_btn;
      Button addParticipantsBtn = (Button) rootView.findViewById(id);
      if (addParticipantsBtn == null) {
        break missingId;
      }

      id = R.id.add_participants_label;
      TextView addParticipantsLabel = (TextView) rootView.findViewById(id);
      if (addParticipantsLabel == null) {
        break missingId;
      }

      id = R.id.agenda_input;
      EditText agendaInput = (EditText) rootView.findViewById(id);
      if (agendaInput == null) {
        break missingId;
      }

      id = R.id.agenda_label;
      TextView agendaLabel = (TextView) rootView.findViewById(id);
      if (agendaLabel == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      LinearLayout bottomCard = (LinearLayout) rootView.findViewById(id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.end_date_time_input;
      // Left as a plain View: it is handed to ViewDateTimeEditBinding.bind below rather than cast.
      View endDateTimeInput = rootView.findViewById(id);
      if (endDateTimeInput == null) {
        break missingId;
      }
      // Binding happens inside the block, so this nested binding is built before the remaining ids
      // are checked; a later missing id still ends in the throw and the binding is dropped.
      ViewDateTimeEditBinding binding_endDateTimeInput = ViewDateTimeEditBinding.bind(endDateTimeInput);

      id = R.id.end_date_time_label;
      TextView endDateTimeLabel = (TextView) rootView.findViewById(id);
      if (endDateTimeLabel == null) {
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
      // Same pattern as the date-time inputs: the raw view found by list_header becomes a
      // ListHeaderParticipantsBinding.
      ListHeaderParticipantsBinding binding_listHeader = ListHeaderParticipantsBinding.bind(listHeader);

      id = R.id.member_list;
      RecyclerView memberList = (RecyclerView) rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = (EditText) rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = (TextView) rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = (Button) rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.start_date_time_input;
      View startDateTimeInput = rootView.findViewById(id);
      if (startDateTimeInput == null) {
        break missingId;
      }
      // A second, separate ViewDateTimeEditBinding, bound from start_date_time_input; the two
      // date-time inputs share a type but are bound from different ids.
      ViewDateTimeEditBinding binding_startDateTimeInput = ViewDateTimeEditBinding.bind(startDateTimeInput);

      id = R.id.start_date_time_label;
      TextView startDateTimeLabel = (TextView) rootView.findViewById(id);
      if (startDateTimeLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The arguments go in the constructor's order, alphabetical by field name; several share a
      // type, so swapping two, such as nameLabel and agendaLabel, would still compile but store
      // the wrong view.
      return new FragmentPhoneConferenceCreateBinding((LinearLayout) rootView, addParticipantsBtn,
          addParticipantsLabel, agendaInput, agendaLabel, bottomCard, binding_endDateTimeInput,
          endDateTimeLabel, inputCard, binding_listHeader, memberList, nameInput, nameLabel, sendBtn,
          binding_startDateTimeInput, startDateTimeLabel, binding_toolbar);
    }
    // Reached only by a break; for example, a missing send_btn leaves id at R.id.send_btn and the
    // message ends in package:id/send_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
