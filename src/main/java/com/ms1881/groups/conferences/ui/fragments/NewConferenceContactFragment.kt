/*
 * Lets the user type a participant by hand and adds it to the conference draft. The save button's
 * enabled state is re-checked by checkInput after every edit of the first name or number. Saving
 * builds a MemberContact with a fresh uuid, hands it to the view model shared across
 * conference_navigation, hides the keyboard and returns to the previous screen.
 */
package com.ms1881.groups.conferences.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.ms1881.R
import com.ms1881.databinding.FragmentNewContactBinding
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.conferences.data.domain.ConferenceViewModel
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar

/**
 * Manual participant entry of the conference graph, the counterpart of NewGroupContactFragment:
 * the participant joins the shared ConferenceViewModel's member list.
 */
class NewConferenceContactFragment : Fragment() {

  private var _binding: FragmentNewContactBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
   */
  private val binding get() = _binding!!

  /**
   * Scoped to the conference_navigation back stack entry, so this screen sees the same instance as
   * the rest of the graph; no factory is given here.
   */
  private val viewModel: ConferenceViewModel by navGraphViewModels(R.id.conference_navigation)

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    _binding = FragmentNewContactBinding.inflate(inflater, container, false)

    binding.newContactSaveBtn.setOnClickListener { saveButtonClicked() }
    // Surname and email are optional, so only these two fields re-check the button.
    binding.newContactFirstnameInput.doAfterTextChanged { binding.newContactSaveBtn.isEnabled = checkInput() }
    binding.newContactNumberInput.doAfterTextChanged { binding.newContactSaveBtn.isEnabled = checkInput() }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireActivity().setSurfaceStatusBar()
    ToolbarHelper(requireContext(), binding.toolbar)
      .title(getString(R.string.group_add_new_contact))
      .enableBack()
      .colorSchemeSurface()
  }

  /**
   * The same rule as for a manual group member: first name of 2 and number of 8 characters.
   */
  private fun checkInput(): Boolean =
    binding.newContactFirstnameInput.length() >= 2 && binding.newContactNumberInput.length() >= 8

  private fun saveButtonClicked() {
    val firstName = binding.newContactFirstnameInput.text.toString()
    val surname = binding.newContactSurnameInput.text.toString()
    // trim drops the space left by an empty surname: first name Ann with no surname gives "Ann ",
    // which becomes "Ann".
    val name = "$firstName $surname".trim()
    val contact = MemberContact(
      name = name,
      number = binding.newContactNumberInput.text.toString(),
      email = binding.newContactEmailInput.text.toString()
    )
    // Passed as a one-element list.
    viewModel.addMembersToList(listOf(contact))
    showMSSnackBar("Contact saved")
    // view may already be null, hence the safe call; the keyboard is hidden before leaving the
    // screen.
    view?.hideSoftKeyboard()
    findNavController().popBackStack()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
