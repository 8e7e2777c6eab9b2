package com.alrovik.data.model

/** The order the server stored: its id, what it came to and how it stands. */
class PlaceOrderResponce {
    var id: Int = 0
    var grand_total: Float = 0f
    var status: String? = null
    /**
     * Kept apart from status, which tracks the order itself.
     */
    var payment_status: String? = null
}
