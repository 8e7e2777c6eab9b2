package com.alrovik.data.model

/** A category of the dine-in menu. */
class DineinCategories {
    var id: Int = 0
    var category_name: String? = null
}

/**
 * An order sent to a dine-in table, as the server priced it. payment_status is "unpaid" or
 * "paid"; rating is 0 until the visit is rated. Its lines have the dine-in basket's shape.
 */
class CreatedOrder {
    var id: Int = 0
    var table_id: Int = 0
    /**
     * Text, compared with "unpaid" and "paid", not read as a boolean.
     */
    var payment_status: String? = null
    var payment_method: String? = null
    var voucher_code: String? = null
    var sub_total: Float = 0f
    var discount: Float = 0f
    var total: Float = 0f
    var rating: Int = 0
    var items: ArrayList<DineInCartItem>? = null
}

/** A table of the dine-in restaurant with its current status. */
class Tables {
    var id: Int = 0
    var table_name: String? = null
    /**
     * This is the kind of value changeTableStatusResponse sends as tableStatusId. table_status is
     * its label.
     */
    var table_status_id: Int = 0
    var table_status: String? = null
}
