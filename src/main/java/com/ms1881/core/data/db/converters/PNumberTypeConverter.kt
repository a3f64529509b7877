/*
 * Maps NumberType to its constant name and back; a null type is written as null but reads back as
 * PHONE, not null.
 */
package com.ms1881.core.data.db.converters

import com.ms1881.core.entities.NumberType

/**
 * Stores a NumberType by its name.
 */
class PNumberTypeConverter {
    fun fromInputType(type: NumberType?): String? = type?.name

    /**
     * A null or unknown name reads back as PHONE.
     */
    fun toEntryType(value: String?): NumberType =
        NumberType.values().firstOrNull { it.name == value } ?: NumberType.PHONE
}
