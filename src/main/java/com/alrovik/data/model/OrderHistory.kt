package com.alrovik.data.model

/**
 * An order of the customer. order_type is "delivery" or "pickup", empty for dine-in; status runs
 * "pending", "accepted", ..., "delivered" (or "failed"); reviews is null until it is rated.
 */
class OrderHistory {
    var id: Int = 0
    var restaurant_id: Int = 0
    var customer_id: Int = 0
    var order_type: String? = null
    var status: String? = null
    var total: Float = 0f
    var created_at: String? = null
    /**
     * Typed Any, so only the null test is reliable: null means not yet rated.
     */
    var reviews: Any? = null
}
