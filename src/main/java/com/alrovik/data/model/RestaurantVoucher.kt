package com.alrovik.data.model

/**
 * A promo code: offer_mode "price" (offer_value off), "percentage" (offer_value percent off) or
 * "free_delivery", from a subtotal of minimum_value; the type flags ("true"/"false") say which
 * orders take it.
 */
class RestaurantVoucher {
    var voucher_code: String? = null
    var title: String? = null
    var offer_mode: String? = null
    /**
     * A "percentage" voucher of 10 takes 3.00 off a 30.00 subtotal. A subtotal below minimum_value
     * gets nothing.
     */
    var offer_value: Float = 0f
    var minimum_value: Float = 0f
    var delivery_type: String? = null
    var pickup_type: String? = null
    var dinein_type: String? = null
}
