/*
 * Selects which tap and heart behaviour the favourite-number list applies to its rows.
 */
package com.ms1881.details.ui.numberPickers

/**
 * ADD picks a number to add; FAVORITE calls on a tap and toggles the favourite on the heart.
 */
enum class NumberFavoriteAdapterAction {
    ADD,
    FAVORITE,
}
