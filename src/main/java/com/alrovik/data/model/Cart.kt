package com.alrovik.data.model

/** A basket line as an order sends it: every value as text. */
class Cart {
    var menu_id: String? = null
    var restaurant_id: String? = null
    var menu_name: String? = null
    var subaddons_name: String? = null
    /**
     * Numbers travel as text here, such as "4.50" and "2". UploadCartItems carries the same line
     * with typed numbers.
     */
    var menu_price: String? = null
    var quantity: String? = null
    var total_price: String? = null
}

/** A basket line as the server keeps the customer's basket. */
class UploadCartItems {
    var customer_id: Int = 0
    var menu_id: Int = 0
    var restaurant_id: Int = 0
    var menu_name: String? = null
    var subaddons_name: String? = null
    var menu_price: Float = 0f
    var quantity: Int = 0
    var total_price: Float = 0f
}
