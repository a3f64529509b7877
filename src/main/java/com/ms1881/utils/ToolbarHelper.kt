/*
 * Configures a shared toolbar layout through chained calls, where each method changes views and
 * returns this. The title, search button, search field and chip share space: title hides the
 * search button, the search button and search field hide the title, and the chip hides the search
 * button. Calls later in a chain can therefore undo earlier ones. The colour scheme methods tint
 * only the navigation icon present at call time, so enableBack must come before them.
 */
package com.ms1881.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.TooltipCompat
import com.ms1881.R
import com.ms1881.databinding.ToolbarBinding
import com.ms1881.utils.android.getAttributeColor
import com.ms1881.utils.android.onBackPressed

class ToolbarHelper(
    private val context: Context,
    private val binding: ToolbarBinding
) {

    /**
     * By default the back click calls the onBackPressed helper with the stored context. A custom
     * listener replaces it completely.
     */
    fun enableBack(
        @DrawableRes icon: Int = R.drawable.ic_arrow_back_24dp,
        clickListener: () -> Unit = { onBackPressed(context) }
    ): ToolbarHelper {
        binding.root.setNavigationIcon(icon)
        binding.root.setNavigationOnClickListener {
            clickListener()
        }
        return this
    }

    fun disableBack(): ToolbarHelper {
        // Clears the icon and swaps in a no-op listener, so an earlier back action can no longer
        // fire.
        binding.root.navigationIcon = null
        binding.root.setNavigationOnClickListener {}
        return this
    }

    fun title(title: String): ToolbarHelper {
        hideSearchButton()
        binding.title.visibility = View.VISIBLE
        binding.title.text = title
        return this
    }

    fun hideTitle(): ToolbarHelper {
        binding.title.visibility = View.GONE
        return this
    }

    fun enableSearchButton(onClick: () -> Unit): ToolbarHelper {
        hideTitle()
        binding.searchBtn.visibility = View.VISIBLE
        binding.searchBtn.setOnClickListener { onClick() }
        return this
    }

    fun hideSearchButton(): ToolbarHelper {
        binding.searchBtn.visibility = View.GONE
        return this
    }

    /**
     * The clear button starts out matching whatever text the field already holds. Tapping it
     * clears the text, which triggers the watcher below, hides the button again and passes "" to
     * the callback.
     */
    fun enableSearchField(hintText: String, afterTextChanged: (String) -> Unit): ToolbarHelper {
        hideTitle()
        if (binding.searchInput.text.toString().isBlank()) {
            binding.rightBtn.visibility = View.GONE
        } else {
            binding.rightBtn.visibility = View.VISIBLE
        }

        binding.rightBtn.setOnClickListener {
            binding.searchInput.text.clear()
        }

        binding.searchInput.visibility = View.VISIBLE
        binding.searchInput.hint = hintText

        // Watchers accumulate: calling this method again adds another watcher, and both callbacks
        // then run on each edit.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()

                // isBlank treats whitespace-only text such as "  " as empty, so the clear button
                // hides, but the callback still receives "  ".
                if (text.isBlank()) {
                    binding.rightBtn.visibility = View.GONE
                } else {
                    binding.rightBtn.visibility = View.VISIBLE
                }

                afterTextChanged.invoke(text)
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        })

        return this
    }

    fun enableChip(text: String, onClick: () -> Unit): ToolbarHelper {
        hideSearchButton()

        binding.rightChip.visibility = View.VISIBLE
        binding.rightChip.text = text
        binding.rightChip.setOnClickListener { onClick() }

        return this
    }

    fun hideChip(): ToolbarHelper {
        binding.rightChip.visibility = View.GONE
        // Also clears the text and listener, so a hidden chip keeps no earlier action.
        binding.rightChip.text = ""
        binding.rightChip.setOnClickListener {}
        return this
    }

    fun addMenuItem(
        id: Int,
        title: CharSequence? = null,
        @DrawableRes icon: Int = -1,
        clickListener: () -> Unit = {},
        showAsAction: Int = MenuItem.SHOW_AS_ACTION_NEVER,
        visible: Boolean = true,
        tooltip: String? = null
    ): ToolbarHelper {

        // The menu item keeps the caller's id, so that same id is used below to find its view.
        binding.root.menu
            ?.add(Menu.NONE, id, Menu.NONE, title)
            ?.apply {
                this.setShowAsAction(showAsAction)

                // -1 means no icon, because -1 is the default of the icon parameter.
                if (icon != -1) {
                    this.setIcon(icon)
                }

                this.isVisible = visible

                this.setOnMenuItemClickListener {
                    clickListener()

                    // Returning true marks the click as handled.
                    true
                }
            }

        // Looks for the item's view under the toolbar by id. If none exists yet, for example while
        // the item sits in the overflow, no tooltip is set.
        if (tooltip != null) {
            binding.root.findViewById<View>(id)?.also {
                TooltipCompat.setTooltipText(it, tooltip)
            }

        }

        return this
    }

    fun colorSchemePrimary(applyBackground: Boolean = false): ToolbarHelper {
        if (applyBackground) {
            binding.root.setBackgroundColor(binding.root.context.theme.getAttributeColor(R.attr.colorPrimarySurface))
        }

        // Tints the icon only if one is already set. An icon added later keeps its own colour.
        binding.root.navigationIcon?.also { icon ->
            icon.setTint(binding.root.context.theme.getAttributeColor(R.attr.colorOnPrimarySurface))
            binding.root.navigationIcon = icon
        }

        // The title style changes even when applyBackground is false, so only the background is
        // optional.
        binding.title.setTextAppearance(R.style.TextAppearance_1881_Toolbar_Title_OnPrimary)

        return this
    }

    fun colorSchemeSurface(applyBackground: Boolean = false): ToolbarHelper {
        if (applyBackground) {
            binding.root.setBackgroundColor(binding.root.context.theme.getAttributeColor(R.attr.colorSurface))
        }

        // Same steps as colorSchemePrimary, but with the surface background and colorPrimary for
        // the icon tint.
        binding.root.navigationIcon?.also { icon ->
            icon.setTint(binding.root.context.theme.getAttributeColor(R.attr.colorPrimary))
            binding.root.navigationIcon = icon
        }

        binding.title.setTextAppearance(R.style.TextAppearance_1881_Toolbar_Title_OnSurface)

        return this
    }
}
