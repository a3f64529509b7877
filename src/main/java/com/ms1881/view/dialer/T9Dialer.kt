/*
 * A keypad view that keeps the typed number in input. Each tile appends its key through type().
 * The header's back button trims or clears input, and every change goes through input's setter,
 * which updates the header text and calls the listener. The phone button dials whatever is typed.
 */
package com.ms1881.view.dialer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ms1881.databinding.T9DialerBinding
import com.ms1881.utils.communication.PhoneUtils

/**
 * The dialer's keypad: the typed number in the header, a key per tile, the header's button
 * deletes the last character (a long press clears all) and the phone button calls the number.
 */
class T9Dialer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the keypad layout becomes this FrameLayout's child.
     */
    private val binding = T9DialerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A no-op until setOnInputChanged replaces it.
     */
    private var onInputChanged: (String) -> Unit = {}

    /** What is typed so far */
    var input: String = ""
        /**
         * Private, so every change goes through type() or the back button, and the header and
         * listener never fall out of step with the value.
         */
        private set(value) {
            field = value
            binding.header.t9DialerHeaderNumber.text = value
            // Runs on every change, including deletions and clearing to an empty string.
            onInputChanged(value)
        }

    init {
        with(binding) {
            // Each tile is paired with the key it types and the letters printed on it; the '1',
            // '0', '#' and '+' keys have no letters.
            listOf(
                t9DialerTile1 to ('1' to ""),
                t9DialerTile2 to ('2' to "ABC"),
                t9DialerTile3 to ('3' to "DEF"),
                t9DialerTile4 to ('4' to "GHI"),
                t9DialerTile5 to ('5' to "JKL"),
                t9DialerTile6 to ('6' to "MNO"),
                t9DialerTile7 to ('7' to "PQRS"),
                t9DialerTile8 to ('8' to "TUV"),
                t9DialerTile9 to ('9' to "WXYZ"),
                t9DialerTile0 to ('0' to ""),
                t9DialerTileHash to ('#' to ""),
                t9DialerTilePlus to ('+' to ""),
            ).forEach { (tile, key) ->
                tile.setKey(key.first, key.second)
                // Reads tile.key at click time, which setKey has just set on the line above.
                tile.setOnClickListener { type(tile.key) }
            }
            // On an empty input, dropLast gives an empty string again, and the listener is still
            // called.
            header.t9DialerHeaderBackButton.setOnClickListener { input = input.dropLast(1) }
            header.t9DialerHeaderBackButton.setOnLongClickListener {
                // Returning true consumes the long press, so the click that would delete one more
                // character does not also fire.
                input = ""
                true
            }
            phoneFab.setOnClickListener {
                // An empty or blank number is not dialled.
                if (input.isNotBlank()) PhoneUtils.callNumber(context, input)
            }
        }
    }

    /**
     * Appends any character, not only keypad keys, and goes through input's setter.
     */
    fun type(key: Char) {
        input += key
    }

    /**
     * Replaces any earlier listener and is not called with the current input; it only hears later
     * changes.
     */
    fun setOnInputChanged(listener: (String) -> Unit) {
        onInputChanged = listener
    }
}
