/*
 * Shows a form for a new contact's first name, surname, number and email, and adds that contact to
 * the group being built. Each edit of the first name or number sets the save button's enabled
 * state from checkInput. On save, the two names are joined and the MemberContact goes to the view
 * model shared across the group navigation graph, then the screen pops back. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.ms1881.groups.smsGroups.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.ms1881.R
import com.ms1881.databinding.FragmentNewContactBinding
import com.ms1881.groups.common.data.entities.MemberContact
import com.ms1881.groups.smsGroups.data.domain.SmsGroupsViewModel
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.hideSoftKeyboard
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.android.setSurfaceStatusBar
import com.ms1881.utils.android.showMSSnackBar
import kotlinx.coroutines.launch

class NewGroupContactFragment : Fragment() {


  companion object

  private var _binding: FragmentNewContactBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  /**
   * Scoped to the group_navigation graph, so other screens in that graph share this instance.
   */
  private val viewModel: SmsGroupsViewModel by navGraphViewModels(R.id.group_navigation)

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    _binding = FragmentNewContactBinding.inflate(inflater, container, false)

    binding.newContactSaveBtn.setOnClickListener { saveButtonClicked() }

    binding.newContactFirstnameInput.doAfterTextChanged { binding.newContactSaveBtn.isEnabled = checkInput() }
    binding.newContactNumberInput.doAfterTextChanged { binding.newContactSaveBtn.isEnabled = checkInput() }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireActivity().setSurfaceStatusBar()
    setupToolBar()
  }

  private fun setupToolBar() {
    ToolbarHelper(requireContext(), binding.toolbar)
      .title(getString(R.string.group_add_new_contact))
      .enableBack()
      .colorSchemeSurface()
  }

  /**
   * Counts raw characters, spaces included: "Al" with "12345678" passes, "A" fails.
   */
  private fun checkInput(): Boolean {
    return binding.newContactFirstnameInput.length() >= 2
        && binding.newContactNumberInput.length() >= 8
  }

  private fun saveButtonClicked() {
    val firstName = binding.newContactFirstnameInput.text.toString()
    val surname = binding.newContactSurnameInput.text.toString()
    val number = binding.newContactNumberInput.text.toString()
    val email = binding.newContactEmailInput.text.toString()

    // Trim removes the joining space when the surname is empty, so "Ann" and "" give "Ann".
    val name = "$firstName $surname".trim()

    val contact =
      MemberContact(name = name, number = number, email = email)

    lifecycleScope.launch {
      viewModel.addGroupMember(contact)
      // Shown after the addGroupMember call returns, inside the same coroutine.
      showMSSnackBar("Contact saved")
    }

    // Done before navigating away, while the view still exists.
    view?.hideSoftKeyboard()
    findNavController().navigateSafe(R.id.action_newContactFragment_pop)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
    _binding = null
  }
}
