package com.alrovik.data.model

/**
 * A promo code as the server checked it: offer_mode "percentage", "price" or "free_delivery" with
 * its offer_value, the minimum_value the order must reach, and the order types it is valid for
 * ("1"/"true" or "0"/"false").
 */
class RestaurantVoucher {
    var voucher_code: String? = null
    var offer_mode: String? = null
    var offer_value: Float = 0f
    var minimum_value: Float = 0f
    var delivery_type: String? = null
    var pickup_type: String? = null
    var dinein_type: String? = null
}
