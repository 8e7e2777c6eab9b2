package com.alrovik.data.model

/** A ready-made instruction for order_type "delivery", "pickup" or "both"; isSelected is the screen's. */
class DefaultInstructions {
    var message: String? = null
    /**
     * A "both" instruction belongs under delivery and under pickup alike, so filter by the type
     * plus "both".
     */
    var order_type: String? = null
    var isSelected: Boolean = false
}
