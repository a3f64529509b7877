/*
 * Known action kinds, each matched by its server label.
 */
package com.ms1881.contacts.domain.entities

/**
 * Known action kinds, found by the label the server gives an action.
 */
enum class ActionType(val label: String) {
    FINANCE("finance"),
}
