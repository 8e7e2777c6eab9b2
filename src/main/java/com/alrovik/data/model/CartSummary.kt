package com.alrovik.data.model

/** The basket in sum: how many items and what they cost. */
class CartSummary {
    /**
     * Both stay 0 for an empty basket.
     */
    var items: Int = 0
    var total: Float = 0f
}
