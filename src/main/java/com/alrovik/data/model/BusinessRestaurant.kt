package com.alrovik.data.model

/**
 * The restaurant this app serves, with its settings. Flags keep the server's vocabulary:
 * "yes"/"no" (delivery, pickup, table booking, wallet, rewards), "y" (social logins).
 */
class BusinessRestaurant {
    var id: Int = 0
    var restaurant_name: String? = null
    var restaurant_status: String? = null
    /**
     * Starts true, unlike the other flags here, which start false or null.
     */
    var status: Boolean = true
    var online_order: String? = null
    var image_type: String? = null
    var restaurant_delivery: String? = null
    var restaurant_pickup: String? = null
    var restaurant_booktable: String? = null
    var dine_in: Boolean = false
    var google_login: String? = null
    var facebook_login: String? = null
    var wallet_payment: String? = null
    var dinein_wallet_payment: String? = null
    var reward_option: String? = null
    var allergies: String = ""
    var average_rating: Float = 0f
    var total_reviews: Int = 0
    var no_of_guest: Int = 0
    /**
     * Kept apart from paypal_minimum_order and card_minimum_order, which are set per payment
     * method.
     */
    var minimum_order: Float = 0f
    var paypal_minimum_order: Float = 0f
    var card_minimum_order: Float = 0f
    var service_charge: Float = 0f
    var service_charge_type: Int = 0
    var servicecharge_delivery: Boolean = false
    var servicecharge_picked: Boolean = false
    var driver_tip: Boolean = false
    /**
     * Coordinates come as text, and may be null, so parse them before any arithmetic.
     */
    var sourcelatitude: String? = null
    var sourcelongitude: String? = null
    /**
     * Starts as an empty list, never null, so it can be iterated without a check. payment_methods,
     * by contrast, may be null.
     */
    var surcharges: ArrayList<Surcharges> = ArrayList()
    var payment_methods: ArrayList<PaymentMethod>? = null
    /** The business behind the restaurant, handed on to payment as it came. */
    var business: Any? = null
    /** The menu categories home fetched for it. */
    var restaurant_menus: ArrayList<MenuItemNew> = ArrayList()
}
