/*
 * Number kinds, stored by name, so a renamed constant reads back from old rows as PHONE.
 */
package com.ms1881.core.entities

enum class NumberType {
    PHONE,
    MOBILE,
    SERVICE,
}
