/*
 * Shows a screen with one button that hands the number from the call_taxi_phonenumber string
 * resource to PhoneUtils.callNumber, plus a titled toolbar with a back control. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.ms1881.mainmenu.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ms1881.R
import com.ms1881.databinding.FragmentCallTaxiBinding
import com.ms1881.utils.ToolbarHelper
import com.ms1881.utils.android.setPrimarySurfaceStatusBar
import com.ms1881.utils.communication.PhoneUtils

class CallTaxiFragment : Fragment() {

    private var _binding: FragmentCallTaxiBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so it is
     * valid only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCallTaxiBinding.inflate(inflater, container, false)

        binding.callTaxiButton.setOnClickListener {
            PhoneUtils.callNumber(requireContext(), getString(R.string.call_taxi_phonenumber))
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setPrimarySurfaceStatusBar()
        setupToolBar()
    }

    private fun setupToolBar() {
        ToolbarHelper(requireContext(), binding.toolbar).title(getString(R.string.call_taxi_toolbar_header)).enableBack().colorSchemePrimary()
    }

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view, and holding it would keep
        // the destroyed views in memory.
        _binding = null
    }

}
