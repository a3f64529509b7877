/*
 * One keypad tile that shows a key character and its letters and remembers which character it
 * types. T9Dialer calls setKey on each tile and reads key when the tile is clicked.
 */
package com.ms1881.view.dialer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ms1881.databinding.T9DialerTileBinding

/**
 * One key of the T9 dialer: the key's character large, the letters on that key small above it.
 */
class T9DialerTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = T9DialerTileBinding.inflate(LayoutInflater.from(context), this, true)

    /** The character this key types, e.g. '2' */
    var key: Char = ' '
        /**
         * Stays ' ' until setKey is called, so a tile that was never set types a space.
         */
        private set

    init {
        // These make the whole tile a target for clicks and for keyboard and accessibility focus.
        isClickable = true
        isFocusable = true
    }

    /**
     * Sets the stored key and both labels together, so what a tile shows always matches what it
     * types.
     */
    fun setKey(key: Char, letters: String) {
        this.key = key
        binding.number.text = key.toString()
        binding.characters.text = letters
    }
}
