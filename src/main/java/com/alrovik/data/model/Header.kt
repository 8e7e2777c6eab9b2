package com.alrovik.data.model

/** A heading row in a mixed list; rows are the same heading when they head the same addonId. */
class Header() {
    var title: String? = null
    var addonId: Int = 0
    var count: Int = 0

    constructor(title: String, addonId: Int, count: Int) : this() {
        this.title = title
        this.addonId = addonId
        this.count = count
    }

    override fun equals(other: Any?): Boolean = other is Header && other.addonId == addonId

    override fun hashCode(): Int = addonId
}
