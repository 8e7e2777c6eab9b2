package com.alrovik.data.model

/** A way the restaurant takes payment: type "cod" (cash), "stripe" (card) or "wallet". */
class PaymentMethod {
    var type: String? = null
    var name: String? = null
}
