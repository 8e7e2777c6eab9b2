package com.alrovik.data.model

/** A page of the customer's orders, newest first. */
class MiniOrderResponce {
    var data: ArrayList<MiniOrder>? = null
}

/** An order as the support chat offers it to ask about. */
class MiniOrder {
    var id: Int = 0
    var order_type: String? = null
    var status: String? = null
    /**
     * A Double here, where OrderHistory keeps its total as a Float.
     */
    var grand_total: Double = 0.0
}
