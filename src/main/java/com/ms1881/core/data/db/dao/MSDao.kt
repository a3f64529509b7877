/*
 * Generic data-access contract for entity type T, with single and list insert variants.
 */
package com.ms1881.core.data.db.dao

interface MSDao<T> {
    fun insert(obj: T): Long

    fun insertForced(obj: T): Long

    fun update(obj: T): Int

    fun delete(obj: T)

    fun insert(objects: List<T>): List<Long>

    fun insertForced(objects: List<T>): List<Long>
}
