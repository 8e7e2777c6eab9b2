package com.alrovik.data.model

/** One movement of the customer's credit: transation_type "credit" adds, "debit" spends. */
class WalletHistory {
    var id: Int = 0
    var amount: Float = 0f
    var purpose: String? = null
    /**
     * Compared as text, so a value other than "credit" or "debit" fits neither.
     */
    var transation_type: String? = null
    var transation_detail: String? = null
    var created_at: String? = null
}
