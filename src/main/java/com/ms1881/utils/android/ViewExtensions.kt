/*
 * Small view and theme helpers, chiefly match highlighting. colorMatchingSpans makes the text
 * spannable and clears earlier MatchSpans. It then finds match ranges with matches and marks them
 * in the theme's colorPrimary through highlight. clearSpans removes only MatchSpans, so other
 * spans in the text survive.
 */
package com.ms1881.utils.android

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.google.android.material.R

/**
 * The colour the theme gives the attribute; 0 when the theme lacks it.
 */
@ColorInt
fun Resources.Theme.getAttributeColor(@AttrRes attr: Int): Int {
    // A TypedArray has to be recycled after use; the finally does it also when getColor throws.
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return values.getColor(0, 0)
    } finally {
        values.recycle()
    }
}

/**
 * Only the night bits of uiMode are compared.
 */
fun Context.isNightMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Width of the display in pixels.
 */
fun Fragment.getDisplayWidth(): Int = resources.displayMetrics.widthPixels

/**
 * True shows the view, false removes it from the layout (GONE).
 */
fun View.setVisibility(visible: Boolean) {
    // GONE frees the view's space, unlike INVISIBLE.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Tints this drawable, mutated first so other users of the same resource keep their colour.
 */
fun Drawable.tint(context: Context, @ColorRes color: Int) {
    DrawableCompat.setTint(mutate(), ContextCompat.getColor(context, color))
}

/**
 * Runs the action with the field's text when the keyboard's search key (or enter) is pressed.
 */
fun EditText.onImeSearch(action: (String) -> Unit) {
    // IME_NULL is what a hardware enter key reports. Returning true consumes the action; false
    // leaves other actions to the default handling.
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            action(text.toString())
            true
        } else false
    }
}

/**
 * Removes the highlights set by colorMatchingSpans.
 */
fun TextView.clearSpans() {
    val spannable = text as? Spannable ?: return
    spannable.getSpans(0, spannable.length, MatchSpan::class.java).forEach { spannable.removeSpan(it) }
}

/**
 * Highlights, ignoring case, every place the text contains one of the words; empty words are
 * skipped.
 */
fun TextView.colorMatchingSpans(words: List<String>) {
    // The text is made spannable first, so the spans set below land in the text that is shown.
    val spannable = spannableText()
    clearSpans()
    // Each word is searched on its own; ranges of different words may overlap, and then both spans
    // apply.
    words.filter { it.isNotEmpty() }.forEach { word -> highlight(spannable, matches(spannable.toString(), word, false)) }
}

/**
 * Highlights, ignoring case, every place the text contains the filter. With compareInWhiteSpace
 * the spaces in the text are skipped while comparing, so "12345678" marks "123 45 678". An empty
 * filter only clears earlier highlights.
 */
fun TextView.colorMatchingSpans(filter: String, compareInWhiteSpace: Boolean = false) {
    val spannable = spannableText()
    clearSpans()
    if (filter.isEmpty()) return
    highlight(spannable, matches(spannable.toString(), filter, compareInWhiteSpace))
}

/**
 * A private subclass marks the spans this file sets, so clearSpans can tell them from others.
 */
private class MatchSpan(@ColorInt color: Int) : ForegroundColorSpan(color)

private fun TextView.spannableText(): Spannable {
    (text as? Spannable)?.let { return it }
    /**
     * BufferType.SPANNABLE makes the view keep a Spannable, so later setSpan calls change the
     * shown text without another setText.
     */
    setText(SpannableString(text), TextView.BufferType.SPANNABLE)
    return text as Spannable
}

private fun TextView.highlight(spannable: Spannable, ranges: List<IntRange>) {
    val color = context.theme.getAttributeColor(R.attr.colorPrimary)
    // Span ends are exclusive, hence last + 1: the range 1..3 becomes the span from 1 to 4.
    ranges.forEach { spannable.setSpan(MatchSpan(color), it.first, it.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

/**
 * Ranges in text where the filter matches. Skipping white space compares the text without it and
 * maps each match back to the positions of the original characters.
 */
private fun matches(text: String, filter: String, skipWhiteSpace: Boolean): List<IntRange> {
    // Indices of the characters that are compared: all of them, unless white space is skipped.
    val positions = text.indices.filter { !skipWhiteSpace || !text[it].isWhitespace() }
    val compared = positions.map { text[it] }.joinToString("")
    val needle = if (skipWhiteSpace) filter.filterNot { it.isWhitespace() } else filter
    // A filter of only white space leaves nothing to find.
    if (needle.isEmpty()) return emptyList()
    val ranges = mutableListOf<IntRange>()
    var start = compared.indexOf(needle, ignoreCase = true)
    while (start >= 0) {
        // Example with white space skipped: text "12 34" and filter "23" give positions [0, 1, 3,
        // 4] and compared "1234". The match at 1 maps to 1..3, which covers "2 3".
        ranges.add(positions[start]..positions[start + needle.length - 1])
        // The search resumes after the match, so matches never overlap: "aa" is found once in
        // "aaa".
        start = compared.indexOf(needle, start + needle.length, ignoreCase = true)
    }
    return ranges
}
