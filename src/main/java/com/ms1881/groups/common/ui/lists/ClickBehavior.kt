/*
 * Picks the trailing action of a member row; the adapter hands the same value to every row it
 * binds.
 */
package com.ms1881.groups.common.ui.lists

/**
 * What the trailing view of a member row does: a switch that selects the member, an icon that
 * removes it, or (the expandable rows' default) a call icon.
 */
enum class ClickBehavior {
    SELECTABLE,
    DELETABLE,
    CALLABLE
}
