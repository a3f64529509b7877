/*
 * Shows caller details in a view meant to be added as a full-width overlay window that wraps its
 * content height. The window parameters are built once and returned from getLayoutParams, so
 * gravity set through setGravityParams goes with the view to whoever adds it to a window manager.
 * Callers fill the caller rows with populate or show a message with setStatusText; each hides what
 * the other shows, so whichever runs last decides what is visible.
 */
package com.ms1881.autosearch.callerId.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ms1881.contacts.domain.entities.ContactInfo
import com.ms1881.contacts.domain.entities.getFullAddress
import com.ms1881.core.entities.PhoneNumber
import com.ms1881.databinding.ViewCallerIdBinding
import com.ms1881.utils.HtmlHelper

class CallerIdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true puts the layout's children directly inside this
     * LinearLayout.
     */
    private val binding: ViewCallerIdBinding =
        ViewCallerIdBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The two getters below have no backing field and compute their value on each read, so reading
     * them here, before their declaration, still yields the real type and flags.
     */
    private val windowLayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        typeApplicationOverlay,
        layoutFlags,
        PixelFormat.TRANSLUCENT
    )

    private val typeApplicationOverlay: Int
        get() {
            // From API 26 overlays use TYPE_APPLICATION_OVERLAY; older releases fall back to the
            // deprecated system error type.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            }
        }

    /**
     * Not-touch-modal lets touches outside the window reach the windows behind it, outside-touch
     * watching still reports them here as ACTION_OUTSIDE, and show-when-locked keeps the overlay
     * over the lock screen.
     */
    @Suppress("DEPRECATION")
    private val layoutFlags: Int
        get() = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)

    // The view is shown as an overlay window, so it always reports the window params
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return windowLayoutParams
    }

    /**
     * The listener fires for taps on the close button and also for taps anywhere on the layout
     * that no child consumes.
     */
    fun enableCloseButton(listener: () -> Unit) {
        binding.header.closeBtn.apply {
            isVisible = true
            setOnClickListener { listener.invoke() }
        }
        setOnClickListener { listener.invoke() }
    }

    /**
     * Status text is parsed as HTML, and the caller rows are hidden.
     */
    fun setStatusText(statusText: String) {
        binding.status.text = HtmlHelper.fromHtml(statusText)
        binding.status.isVisible = true
        hideInfoViews()
    }

    fun setGravityParams(gravity: Int) {
        windowLayoutParams.gravity = gravity
    }

    /**
     * A null info leaves the name, industry and logo hidden, while the number row depends only on
     * number; hiding status here undoes setStatusText.
     */
    fun populate(
        number: PhoneNumber,
        info: ContactInfo?,
    ) {
        setNameView(info)
        setAddressView(info)
        setNumberView(number)
        setIndustry(info?.orgInfo?.industry)
        setLogo(info?.orgInfo?.logoUrl)
        binding.status.isVisible = false
    }

    private fun setNameView(info: ContactInfo?) {
        binding.nameLabel.text = info?.msEntry?.displayName
        binding.nameLabel.hideIfEmpty()
    }

    private fun hideInfoViews() {
        binding.nameLabel.isVisible = false
        binding.addressLabel.isVisible = false
        binding.phoneLabel.isVisible = false
        binding.industryLabel.isVisible = false
        binding.industry.isVisible = false
        binding.companyLogo.isVisible = false
    }

    @SuppressLint("SetTextI18n")
    private fun setAddressView(contactInfo: ContactInfo?) {
        // Only the first stored address is shown; with no addresses the extension is called on
        // null.
        binding.addressLabel.text =
            contactInfo?.addresses?.firstOrNull().getFullAddress()
        binding.addressLabel.hideIfEmpty()
    }

    private fun setNumberView(number: PhoneNumber) {
        binding.phoneLabel.text = number.displayFormatWithOptionalIntPrefix
        binding.phoneLabel.hideIfEmpty()
    }

    /**
     * Blank counts as missing here, so "  " hides both the heading and the label, unlike
     * hideIfEmpty, which keeps whitespace visible.
     */
    private fun setIndustry(industry: String?) {
        if (industry.isNullOrBlank()) {
            binding.industry.isVisible = false
            binding.industryLabel.isVisible = false
            binding.industryLabel.text = ""
        } else {
            binding.industry.isVisible = true
            binding.industryLabel.isVisible = true
            binding.industryLabel.text = industry
        }
    }

    private fun setLogo(url: String?) {
        if (url.isNullOrBlank()) {
            binding.companyLogo.isVisible = false
        } else {
            // For a non-blank url the view keeps its current visibility until one of the callbacks
            // below runs.
            Glide.with(binding.root)
                .asBitmap()
                .load(url)
                .centerInside()
                .listener(object : RequestListener<Bitmap> {

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.companyLogo.isVisible = false
                        // Returning false leaves Glide's usual handling in place; in
                        // onResourceReady the same value lets the bitmap still be set into
                        // companyLogo.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.companyLogo.isVisible = true
                        return false
                    }

                })
                .into(binding.companyLogo)
        }
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a text of one space stays
     * visible.
     */
    private fun TextView.hideIfEmpty() {
        if (TextUtils.isEmpty(text)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
    }
}
