/*
 * Shows SMS log entries in a list that puts the progress adapter's items ahead of the log entries.
 * Each time the view model emits entries, the progress adapter is hidden and the entries are
 * submitted. A coroutine then asks the view model to look up number info for those entries. Single
 * updated entries arrive on a second observed stream and are passed to the log adapter. The
 * binding is usable only between onCreateView and onDestroyView.
 */
package com.ms1881.calllog.ui.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ms1881.calllog.ui.CallAndSmsViewModel
import com.ms1881.calllog.ui.LogAdapter
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.databinding.FragmentSmsLogBinding
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsLogFragment : Fragment() {

    private var _binding: FragmentSmsLogBinding? = null
    /**
     * Throws if read while _binding is null, that is, before the view is created or after it is
     * destroyed.
     */
    private val binding get() = _binding!!
    private val viewModel: CallAndSmsViewModel by viewModel()
    private val tokenLocalSource: TokenLocalSource by inject()

    private val progressAdapter = ProgressAdapter()
    private val logAdapter by lazy { LogAdapter() }
    /**
     * The progress adapter is listed first, so its items appear above the log entries.
     */
    private val adapter by lazy { ConcatAdapter(progressAdapter, logAdapter) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSmsLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()
        viewModel.smsLogEntries.observe(viewLifecycleOwner) { smsEntries ->
            progressAdapter.setVisible(false)
            logAdapter.submitList(smsEntries)
            // The lookup runs once for each emitted list, in a coroutine tied to the fragment's
            // lifecycle.
            lifecycleScope.launch {
                try {
                    viewModel.lookupNumberInfo(smsEntries)
                } catch (e: UnauthorizedException) {
                    // The token is cleared before navigating, so reauthentication starts with no
                    // stored token.
                    tokenLocalSource.removeToken()
                    // Popping up to this same destination inclusively replaces any copy of the
                    // dialog already on the back stack instead of stacking a second one.
                    findNavController().navigate(
                        com.ms1881.R.id.reauthenticationDialogFragment, null,
                        NavOptions.Builder()
                            .setPopUpTo(com.ms1881.R.id.reauthenticationDialogFragment, true)
                            .build()
                    )
                } catch (e: Exception) {
                    // other lookup failures are ignored
                }
            }
        }

        viewModel.updatedSmsEntries.observe(viewLifecycleOwner) { updatedEntry ->
            logAdapter.updateEntryWithContact(updatedEntry)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released.
        _binding = null
    }

    companion object {

    }
}
