package com.alrovik.data.model

/**
 * The signed-in customer as the server returns it (login, sign-up, profile). Flags are text:
 * phone_verify/email_verify "true"/"false", deleted_status "N" for an active account.
 * api_token is the session the server issued; the network layer sends it with every request.
 */
class UserDetails {
    var id: Int = 0
    var first_name: String? = null
    var last_name: String? = null
    var username: String? = null
    var phone_number: String? = null
    /**
     * Compared as text with "true", not read as a boolean. deleted_status is compared with "N" the
     * same way.
     */
    var phone_verify: String? = null
    var email_verify: String? = null
    var social_id: String? = null
    var deleted_status: String? = null
    var image_url: String? = null
    var wallet_amount: Float = 0f
    var total_earn_point: Int = 0
    var referral_code: String? = null
    var first_user: String? = null
    /**
     * Whoever holds this token acts as this customer. Keep it out of logs.
     */
    var api_token: String? = null
    /** Notification preferences, "1" on and "0" off. */
    var order_place: String? = null
    var order_accept: String? = null
    var order_reject: String? = null
    var order_delivered: String? = null
    var book_table: String? = null
    var book_status: String? = null
    /**
     * The seven preferences go to updateNotificationSettingResponse in this order, as orderPlace
     * through important.
     */
    var important: String? = null
}
