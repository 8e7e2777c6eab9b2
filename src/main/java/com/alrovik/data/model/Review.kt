package com.alrovik.data.model

/** A customer's review of the restaurant: stars out of 5 and what they wrote. */
class Review {
    var id: Int = 0
    var customer_name: String? = null
    /**
     * A Float, so a rating such as 4.5 keeps its half star.
     */
    var rating: Float = 0f
    var message: String? = null
    var created_at: String? = null
}
