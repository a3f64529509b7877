/*
 * Shows a bottom sheet that lists the numbers passed in its arguments, with an optional header and
 * an action read by name that falls back to CALL. The adapter is built lazily from that action and
 * a click callback. Tapping a non-blank number navigates to search results for it, and a blank one
 * closes the sheet. An empty or missing list, or the cancel button, also pops the sheet.
 * `dialogBundle` writes the same argument keys that `onCreateView` reads.
 */
package com.ms1881.details.ui.numberPickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ms1881.R
import com.ms1881.databinding.DialogNumberEmailSelectBinding
import com.ms1881.search.search.ui.SearchResultFragment
import com.ms1881.utils.android.navigateSafe

class NumberSelectDialog : BottomSheetDialogFragment() {

    private lateinit var _binding: DialogNumberEmailSelectBinding
    private val binding get() = _binding

    private lateinit var action: NumberAdapterAction
    /**
     * Lazy, because `action` is lateinit and only assigned in `onCreateView`; building the adapter
     * any earlier would throw, so the first use must come after that assignment.
     */
    private val adapter: NumberAdapter by lazy {
        NumberAdapter(action, onNumberClicked)
    }

    private val onNumberClicked: (String) -> Unit = { number ->
        if (number.isNotBlank()) {
            findNavController().navigateSafe(
                R.id.searchResultFragment,
                SearchResultFragment.bundle(number)
            )
        } else {
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogNumberEmailSelectBinding.inflate(layoutInflater)

        // A missing key falls back to CALL, but a string that names no constant makes `valueOf`
        // throw `IllegalArgumentException`.
        action = arguments?.getString("action")?.let {
            NumberAdapterAction.valueOf(it)
        } ?: NumberAdapterAction.CALL

        val numbers = arguments?.getStringArray("numbers")

        arguments?.getString("header")?.let { header ->
            if (header.isNotBlank()) {
                binding.dialogHeader.isVisible = true
                binding.dialogHeader.text = header
            }
        }


        // A null or empty array closes the sheet at once instead of showing an empty list.
        if (!numbers.isNullOrEmpty()) {
            binding.list.layoutManager = LinearLayoutManager(requireContext())
            binding.list.adapter = adapter
            binding.list.itemAnimator = DefaultItemAnimator()
            adapter.items = numbers.toList()
        } else {
            findNavController().popBackStack()
        }

        binding.cancelBtn.setOnClickListener {
            findNavController().popBackStack()
        }

        return binding.root
    }

    companion object {
        /**
         * The action is stored by its enum name so `valueOf` in `onCreateView` can restore it; the
         * keys here must match the ones read there.
         */
        fun dialogBundle(
            numbers: List<String>,
            header: String,
            action: NumberAdapterAction
        ): Bundle {
            return Bundle().apply {
                putString("header", header)
                putStringArray("numbers", numbers.toTypedArray())
                putString("action", action.name)
            }
        }
    }
}
