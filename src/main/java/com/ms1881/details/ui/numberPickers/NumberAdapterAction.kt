/*
 * Three tap behaviours for number rows; because values travel by name, the constant names must
 * stay stable.
 */
package com.ms1881.details.ui.numberPickers

/**
 * What a tap on a number in [NumberAdapter] does. Passed between screens by name.
 */
enum class NumberAdapterAction {
    CALL,
    SMS,
    SEARCH,
}
