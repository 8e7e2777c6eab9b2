package com.alrovik.data.model

/** A heading row in a mixed list; two headers are equal when their addonId is. */
class Header(var title: String? = null, var addonId: Int? = null, var count: Int? = null) {

    /**
     * Only addonId counts, so titles and counts may differ. Every header with a null addonId
     * equals every other.
     */
    override fun equals(other: Any?): Boolean = other is Header && other.addonId == addonId

    override fun hashCode(): Int = addonId ?: 0
}
