package com.alrovik.data.model

/** A way the restaurant takes payment: type "cod" (cash), "stripe" (card) or "wallet". */
class PaymentMethod {
    /**
     * Compared as text with "cod", "stripe" and "wallet". Any other value matches none of them.
     */
    var type: String? = null
    var name: String? = null
    /** For a card payment: the card's brand ("Visa", "MasterCard"), which picks its logo. */
    var card_brand: String? = null
}
