/*
 * Shows the call log in a RecyclerView, with a progress row stacked above the log entries through
 * a ConcatAdapter. Each list the view model emits hides the progress row, is submitted to the log
 * adapter, and then has its numbers looked up in a coroutine. If that lookup throws
 * UnauthorizedException, the stored token is removed and the reauthentication dialog is opened.
 * Single updated entries from the view model are patched into the adapter. The binding is usable
 * only between onCreateView and onDestroyView.
 */
package com.ms1881.calllog.ui.call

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
import com.ms1881.R
import com.ms1881.calllog.ui.CallAndSmsViewModel
import com.ms1881.calllog.ui.LogAdapter
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.data.network.exceptions.UnauthorizedException
import com.ms1881.databinding.FragmentCallLogBinding
import com.ms1881.view.list.ProgressAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallLogFragment : Fragment() {
    private var _binding: FragmentCallLogBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    private val binding get() = _binding!!
    private val viewModel: CallAndSmsViewModel by viewModel()
    private val tokenLocalSource: TokenLocalSource by inject()
    private val progressAdapter = ProgressAdapter()
    private val logAdapter: LogAdapter by lazy { LogAdapter() }
    /**
     * The progress adapter is listed first, so its row sits above the log entries while it is
     * visible.
     */
    private val adapter: ConcatAdapter by lazy { ConcatAdapter(progressAdapter, logAdapter) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCallLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.itemAnimator = DefaultItemAnimator()

        viewModel.callLogEntries.observe(viewLifecycleOwner) { list ->
            progressAdapter.setVisible(false)
            logAdapter.submitList(list)
            // The lookup is a suspend call, so it needs a coroutine; any failure other than
            // UnauthorizedException is swallowed and the submitted list stays as shown.
            lifecycleScope.launch {
                try {
                    viewModel.lookupNumberInfo(list)
                } catch (authEx: UnauthorizedException) {
                    tokenLocalSource.removeToken()
                    // With popUpTo set to this same dialog and inclusive true, any copy of it
                    // already on the back stack is popped first, so repeated failures leave only
                    // one dialog.
                    findNavController().navigate(
                        R.id.reauthenticationDialogFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.reauthenticationDialogFragment, true,)
                            .build()
                    )
                } catch (ex: Exception) {
                    // Other lookup failures are ignored
                }
            }
        }

        // Each emission carries one entry, which is patched in place instead of resubmitting the
        // whole list.
        viewModel.updatedCallEntries.observe(viewLifecycleOwner) { updatedEntry ->
            logAdapter.updateEntryWithContact(updatedEntry)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid holding the
        // destroyed view hierarchy.
        _binding = null
    }

    companion object {

    }
}
