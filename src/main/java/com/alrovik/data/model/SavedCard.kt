package com.alrovik.data.model

/**
 * A card the customer saved: card_id is the card processor's token for it and
 * stripe_customer_id the processor's customer it belongs to; only the last four digits are kept.
 */
class SavedCard {
    var id: Int = 0
    var card_id: String? = null
    var stripe_customer_id: String? = null
    var brand: String? = null
    var last4: String? = null
    /**
     * exp_month runs 1 to 12, as on the card. card_id, not id, is what the card processor knows.
     */
    var exp_month: Int = 0
    var exp_year: Int = 0
    var card_holder: String? = null
}
