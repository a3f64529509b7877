/*
 * Fills the About tab of the details screen from a `ContactInfo`, using a `DetailsViewModel`
 * shared with the parent `DetailsFragment`. The `use_remote_info` argument decides which source
 * fills the views: either the `entry` or the `remoteInfo` LiveData. `updateEntryDetails` sets the
 * label, the about block, opening hours, homepage and finance link. The about block text gets a
 * show more/less toggle only after layout proves it truncated. Views are reached through a binding
 * that exists only between `onCreateView` and `onDestroyView`.
 */
package com.ms1881.details.ui.tabs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ms1881.R
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.contacts.domain.entities.ActionType
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.OrgInfo
import com.ms1881.contacts.domain.entities.hasAboutInfo
import com.ms1881.contacts.domain.entities.plainUrl
import com.ms1881.contacts.domain.entities.validLogoUrl
import com.ms1881.databinding.TabFragmentDetailsAboutBinding
import com.ms1881.details.ui.DetailsFragment
import com.ms1881.details.ui.DetailsViewModel
import com.ms1881.utils.android.setVisibility

class TabFragmentAbout : Fragment() {

    private var _binding: TabFragmentDetailsAboutBinding? = null
    /**
     * The `!!` throws if the binding is read outside the view's lifetime, for example from a late
     * callback after `onDestroyView`.
     */
    private val binding: TabFragmentDetailsAboutBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabFragmentDetailsAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Scoped to the parent fragment, so every tab shares one ViewModel instance; the cast means
     * this tab only works when hosted directly by a `DetailsFragment`.
     */
    private val viewModel: DetailsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { (requireParentFragment() as DetailsFragment).factory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RemoteReporter1881.Analytics.logAppEvent(
            LogEvent.DETAIL_TAB_ABOUT_VIEW
        )

        // `get` returns `Any?`, so the observers below compare it with `== true` / `== false`; a
        // missing argument yields false, which selects `entry`.
        val useRemote = arguments?.get("use_remote_info") ?: false


        viewModel.entry.observe(viewLifecycleOwner) { contactInfo ->
            if (contactInfo != null && useRemote == false) {
                updateEntryDetails(contactInfo)
            }
        }
        viewModel.remoteInfo.observe(viewLifecycleOwner) { remoteInfo ->
            if (useRemote == true && remoteInfo != null) {
                updateEntryDetails(remoteInfo)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Each optional group (opening hours, homepage, finance) is only switched to visible here and
     * none is hidden again, so a later emission without that field leaves the earlier content
     * showing.
     */
    private fun updateEntryDetails(contactInfo: ContactInfo) {
        binding.aboutLabel.text =
            getString(R.string.about_info_label) + " " + contactInfo.msEntry.displayName
        fillAboutInfo(contactInfo)
        val openingHours = contactInfo.orgInfo?.openingHours
        if (!openingHours.isNullOrBlank()) {
            // For example, "Mon-Fri 8-16, Sat 10-14." becomes two lines, "Mon-Fri 8-16" and "Sat
            // 10-14.". The final period stays because `". "` needs a following space.
            binding.openingInfo.text =
                openingHours.replace(", ", "\n").replace(". ", "\n")
            binding.layoutGroupOpening.isVisible = true
        }
        val homepage = contactInfo.orgInfo?.homepage
        if (!homepage.isNullOrBlank()) {
            binding.homepageUrl.text = homepage
            binding.layoutGroupHomepage.isVisible = true
            binding.layoutGroupHomepage.setOnClickListener {
                RemoteReporter1881.Analytics.logAppEvent(
                    LogEvent.DETAIL_ABOUT_OPEN_WEBSITE_CLICK,
                    token = EventToken.DETAILS_WEB_PAGE_CLICK
                )
                // If no installed app handles the URI, the exception is swallowed and the tap does
                // nothing.
                val intent = Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(homepage))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this link.
                }
            }
        }
        // Takes the first action whose label equals the FINANCE label. No match, or a null
        // `plainUrl`, gives an empty string, which leaves the finance group hidden.
        val financeActionUrl = contactInfo.actions
            .find { it.label == ActionType.FINANCE.label }?.plainUrl.orEmpty()
        if (financeActionUrl.isNotEmpty()) {
            binding.financeUrl.text = getString(R.string.finance_url_text)
            binding.layoutGroupFinance.isVisible = true
            binding.layoutGroupFinance.setOnClickListener {
                RemoteReporter1881.Analytics.logAppEvent(
                    LogEvent.DETAIL_ABOUT_VIEW_FINANCES_CLICK,
                    token = EventToken.DETAILS_FINANCIAL_CLICK
                )
                val bundle = bundleOf("url" to financeActionUrl)
                findNavController().navigate(R.id.webViewFragment, bundle)
            }
        }
    }

    /**
     * The block is hidden only when `orgInfo` exists and both it and `msEntry` report no about
     * info. A null `orgInfo` makes the `== false` test false, so the block is still shown from
     * `msEntry` alone.
     */
    private fun fillAboutInfo(entry: ContactInfo) {
        val orgInfo = entry.orgInfo
        binding.aboutLayout.isVisible = false
        if (orgInfo?.hasAboutInfo == false && !entry.msEntry.hasAboutInfo) {
            binding.aboutLayout.isVisible = false
            return
        } else {
            binding.aboutLayout.isVisible = true
        }

        setLogo(orgInfo)

        binding.industryInfo.setVisibility(orgInfo?.industry?.isNotBlank() == true)
        orgInfo?.industry?.let {
            if (it.isNotBlank()) {
                binding.industryInfo.text = it
            }
        }

        // The note is used only when `orgInfo?.info` yields null; a blank `info` still wins and
        // then hides `aboutInfo`.
        val infoText = orgInfo?.info ?: entry.msEntry.note

        binding.aboutInfo.setVisibility(!infoText.isNullOrBlank())

        if (!infoText.isNullOrBlank()) {
            binding.aboutInfo.text = infoText
            // Offer the show more/less toggle only when the laid out text is truncated
            binding.aboutInfo.post {
                val layout = binding.aboutInfo.layout
                if (layout?.text.isNullOrBlank() || (layout?.text.toString() == binding.aboutInfo.text.toString())) {
                    return@post
                } else {
                    binding.spacerTv.isVisible = true
                    binding.showMoreBtn.isVisible = true
                    binding.showMoreBtn.setOnClickListener {
                        // A line count of 4 or fewer is treated as the collapsed state, so a tap
                        // expands to unlimited lines; otherwise it collapses back to 4 lines and
                        // restores the "show more" label and down arrow.
                        if (binding.aboutInfo.lineCount <= 4) {
                            binding.spacerTv.isVisible = false
                            binding.aboutInfo.maxLines = Int.MAX_VALUE
                            binding.showMoreText.text =
                                getString(R.string.detail_show_less)
                            binding.showMoreIcon.setImageResource(R.drawable.ic_arrow_up_24)
                        } else {
                            binding.spacerTv.isVisible = true
                            binding.aboutInfo.maxLines = 4
                            binding.showMoreText.text =
                                getString(R.string.detail_show_more)
                            binding.showMoreIcon.setImageResource(R.drawable.ic_arrow_down_24)
                        }
                    }
                }
            }
        }
    }

    /**
     * Visibility follows the load outcome. Both listener methods return false, so Glide still
     * places the bitmap into `companyLogo` itself. The check uses `logoUrl`, while `validLogoUrl`
     * is what gets loaded.
     */
    private fun setLogo(orgInfo: OrgInfo?) {
        if (orgInfo != null && !orgInfo.logoUrl.isNullOrBlank()) {
            Glide.with(binding.root)
                .asBitmap()
                .load(orgInfo.validLogoUrl)
                .centerInside()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Bitmap>, isFirstResource: Boolean
                    ): Boolean {
                        binding.companyLogo.isVisible = false
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap, model: Any,
                        target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        binding.companyLogo.isVisible = true
                        return false
                    }
                })
                .into(binding.companyLogo)
        } else {
            binding.companyLogo.isVisible = false
        }
    }

    companion object {
        /**
         * Passing true makes the tab render only from `remoteInfo`, and false only from `entry`.
         */
        fun bundle(useRemote: Boolean) = Bundle().apply {
            putBoolean("use_remote_info", useRemote)
        }
    }
}
