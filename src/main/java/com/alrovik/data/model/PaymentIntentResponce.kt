package com.alrovik.data.model

/** A card payment the server opened with the card processor, to be confirmed with client_secret. */
class PaymentIntentResponce {
    var id: String? = null
    /**
     * Needed to confirm the payment on the device. Keep it out of logs.
     */
    var client_secret: String? = null
    var amount: Float = 0f
    var status: String? = null
}
