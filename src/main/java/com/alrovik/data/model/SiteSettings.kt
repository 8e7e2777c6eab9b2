package com.alrovik.data.model

/**
 * Settings of the whole site. signup_verify and booking_verify are "1" when a phone must be
 * verified; today is the server's current time in seconds.
 */
class SiteSettings {
    var signup_verify: String? = null
    var booking_verify: String? = null
    var wallet_available: String? = null
    var charity_amount: Float = 0f
    var charity_message: String? = null
    /**
     * Seconds since the epoch. Multiply by 1000 for a millisecond clock value.
     */
    var today: Long = 0
}
