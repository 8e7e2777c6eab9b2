package com.alrovik.data.model

/** A charge the restaurant adds to every order (a bag charge, say). */
class Surcharges {
    var surcharge_name: String? = null
    /**
     * Money added as it stands, not a rate of the order.
     */
    var surcharge_amount: Float = 0f
}
