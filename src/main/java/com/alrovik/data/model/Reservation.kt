package com.alrovik.data.model

/**
 * A table booking: who, how many, the day (yyyy-MM-dd) and time, and how it stands ("pending",
 * "approved", "cancel", "rejected", "failed"). booking_id is the reference the customer is shown.
 */
class Reservation {
    /**
     * Every field is text, ids and guest_count included: "4" guests, not 4.
     */
    var id: String? = null
    var booking_id: String? = null
    var customer_name: String? = null
    var booking_email: String? = null
    var booking_phone: String? = null
    var guest_count: String? = null
    /**
     * yyyy-MM-dd strings sort in date order when compared as text.
     */
    var booking_date: String? = null
    var booking_time: String? = null
    var booking_instruction: String? = null
    var status: String? = null
    var restaurant_id: String? = null
    var restaurant: BusinessRestaurant? = null
}
