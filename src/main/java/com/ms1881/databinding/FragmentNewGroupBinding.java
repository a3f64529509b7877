/*
 * Gives typed access to the views of the fragment_new_group layout, whose root is a
 * CoordinatorLayout. Besides ordinary views, the layout contains two included sections,
 * recycler_header and toolbar, which bind wraps in ListHeaderParticipantsBinding and
 * ToolbarBinding. inflate creates the layout and hands its root to bind. bind checks all ten ids
 * in alphabetical order and throws on the first one it cannot find, so a returned binding has
 * every field set.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

public final class FragmentNewGroupBinding {
  /**
   * Root of the inflated tree; bind casts the given root to CoordinatorLayout, so the layout must
   * use that class at the top.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText groupNameInput;

  @NonNull
  public final MaterialButton groupSaveBtn;

  @NonNull
  public final ConstraintLayout inputCard;

  @NonNull
  public final RecyclerView memberListRecycler;

  @NonNull
  public final TextView newGroupNameLabel;

  @NonNull
  public final TextView participantLabel;

  /**
   * Holds the binding of the included header view rather than the view, so its children are
   * reached through ListHeaderParticipantsBinding's fields.
   */
  @NonNull
  public final ListHeaderParticipantsBinding recyclerHeader;

  @NonNull
  public final LinearLayout recyclerLayout;

  @NonNull
  public final MaterialButton selectContactsBtn;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private; bind calls it only after every lookup and both nested binds have completed.
   */
  private FragmentNewGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText groupNameInput, @NonNull MaterialButton groupSaveBtn,
      @NonNull ConstraintLayout inputCard, @NonNull RecyclerView memberListRecycler,
      @NonNull TextView newGroupNameLabel, @NonNull TextView participantLabel,
      @NonNull ListHeaderParticipantsBinding recyclerHeader,
      @NonNull LinearLayout recyclerLayout, @NonNull MaterialButton selectContactsBtn,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.groupNameInput = groupNameInput;
    this.groupSaveBtn = groupSaveBtn;
    this.inputCard = inputCard;
    this.memberListRecycler = memberListRecycler;
    this.newGroupNameLabel = newGroupNameLabel;
    this.participantLabel = participantLabel;
    this.recyclerHeader = recyclerHeader;
    this.recyclerLayout = recyclerLayout;
    this.selectContactsBtn = selectContactsBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the CoordinatorLayout itself; passing parent still gives the
    // root suitable layout parameters.
    View root = inflater.inflate(R.layout.fragment_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewGroupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id so the exception names the first missing view.
    int id;
    // Any null lookup leaves this block early, with id holding the resource to report.
    missingId: {
      id = R.id.group_name_input;
      EditText groupNameInput = rootView.findViewById(id);
      if (groupNameInput == null) {
        break missingId;
      }

      id = R.id.group_save_btn;
      MaterialButton groupSaveBtn = rootView.findViewById(id);
      if (groupSaveBtn == null) {
        break missingId;
      }

      id = R.id.input_card;
      ConstraintLayout inputCard = rootView.findViewById(id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.member_list_recycler;
      RecyclerView memberListRecycler = rootView.findViewById(id);
      if (memberListRecycler == null) {
        break missingId;
      }

      id = R.id.new_group_name_label;
      TextView newGroupNameLabel = rootView.findViewById(id);
      if (newGroupNameLabel == null) {
        break missingId;
      }

      id = R.id.participant_label;
      TextView participantLabel = rootView.findViewById(id);
      if (participantLabel == null) {
        break missingId;
      }

      id = R.id.recycler_header;
      // The included header is required like any other view: if recycler_header is absent, bind
      // throws before checking recycler_layout or any later id.
      View recyclerHeader = rootView.findViewById(id);
      if (recyclerHeader == null) {
        break missingId;
      }
      // The nested header binding is created as soon as its view is found, before the remaining
      // ids are checked.
      ListHeaderParticipantsBinding binding_recyclerHeader = ListHeaderParticipantsBinding.bind(recyclerHeader);

      id = R.id.recycler_layout;
      LinearLayout recyclerLayout = rootView.findViewById(id);
      if (recyclerLayout == null) {
        break missingId;
      }

      id = R.id.select_contacts_btn;
      MaterialButton selectContactsBtn = rootView.findViewById(id);
      if (selectContactsBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar id is checked last, so its binding is created only after all other views were
      // found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting to CoordinatorLayout fails with ClassCastException if the layout root has another
      // class, even when every child lookup succeeded.
      return new FragmentNewGroupBinding((CoordinatorLayout) rootView, groupNameInput,
          groupSaveBtn, inputCard, memberListRecycler, newGroupNameLabel, participantLabel,
          binding_recyclerHeader, recyclerLayout, selectContactsBtn, binding_toolbar);
    }
    // Resolves the failing id to its resource name, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
